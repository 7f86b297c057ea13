/*
 * Mutable holder of one delivery address: its id, the receiver's name and mobile, the street text,
 * and the province, city and area ids with their display text, each with a plain getter and setter
 * and no checks.
 */
package plugin.luckybuy;

/**
 * A delivery address of the address list; areasInfo is the province/city/area text filled in
 * on the client from the area database.
 */
public class AddressInfo {

    /**
     * Every field stays null until its setter is called.
     */
    private String addressId;
    private String name;
    private String mobile;
    private String address;
    /**
     * Province, city and area are held as ids; nothing in this class keeps them consistent with
     * one another or with areasInfo.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private String areasInfo;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreasInfo() {
        return areasInfo;
    }

    public void setAreasInfo(String areasInfo) {
        this.areasInfo = areasInfo;
    }
}
