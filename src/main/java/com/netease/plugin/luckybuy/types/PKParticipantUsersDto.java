/*
 * Holds one PK pair record: a pair id and, for each of two sides A and B, a picture address,
 * nickname, user id, participation time, IP, address text and an int userVaild value. Every field
 * is a string except the two userVaild ints. Each field is read and written only through its own
 * getter and setter, with no checks. PKDetailRecordsResponse keeps a list of these as its
 * pairList.
 */
package com.netease.plugin.luckybuy.types;

public class PKParticipantUsersDto {

    /**
     * 配对id
     */
    private String pairId;
    /**
     * 参与者A用户头像
     */
    private String userpicA;

    /**
     * One int per side, stored as given; side A's value goes with the A fields and side B's with
     * the B fields, and a new object holds 0 for both. Renaming the accessors would change the
     * bean property names derived from them.
     */
    private int userVaildA;
    private int userVaildB;

    /**
     * 参与者A用户昵称
     */
    private String userNickNameA;

    /**
     * 参与者A用户ID
     */
    private String userIdA;

    /**
     * Side B fields mirror side A's: nickname, user id and picture here, then time, IP and address
     * further down.
     */
    private String userNickNameB;

    private String userIdB;
    /**
     * 参与者B用户头像
     */
    private String userpicB;

    /**
     * 参与者A时间
     */
    private String participantTimeA;

    /**
     * 参与者A的ip
     */
    private String participantIPA;

    /**
     * 参与者A的所在地
     */
    private String participantAddressA;

    /**
     * 参与者B时间
     */
    private String participantTimeB;

    /**
     * 参与者B的ip
     */
    private String participantIPB;

    /**
     * 参与者B的所在地
     */
    private String participantAddressB;

    public String getPairId() {
        return pairId;
    }

    public void setPairId(String pairId) {
        this.pairId = pairId;
    }

    public int getUserVaildA() {
        return userVaildA;
    }

    public void setUserVaildA(int userVaildA) {
        this.userVaildA = userVaildA;
    }

    public int getUserVaildB() {
        return userVaildB;
    }

    public void setUserVaildB(int userVaildB) {
        this.userVaildB = userVaildB;
    }

    public String getUserpicA() {
        return userpicA;
    }

    public void setUserpicA(String userpicA) {
        this.userpicA = userpicA;
    }

    public String getUserNickNameA() {
        return userNickNameA;
    }

    public void setUserNickNameA(String userNickNameA) {
        this.userNickNameA = userNickNameA;
    }

    /**
     * Times are stored as the strings received and are not parsed, so comparing A's time with B's
     * needs a conversion first.
     */
    public String getParticipantTimeA() {
        return participantTimeA;
    }

    public void setParticipantTimeA(String participantTimeA) {
        this.participantTimeA = participantTimeA;
    }

    public String getParticipantIPA() {
        return participantIPA;
    }

    public void setParticipantIPA(String participantIPA) {
        this.participantIPA = participantIPA;
    }

    public String getParticipantAddressA() {
        return participantAddressA;
    }

    public void setParticipantAddressA(String participantAddressA) {
        this.participantAddressA = participantAddressA;
    }

    public String getUserIdA() {
        return userIdA;
    }

    public void setUserIdA(String userIdA) {
        this.userIdA = userIdA;
    }

    public String getUserIdB() {
        return userIdB;
    }

    public void setUserIdB(String userIdB) {
        this.userIdB = userIdB;
    }

    public String getUserpicB() {
        return userpicB;
    }

    public void setUserpicB(String userpicB) {
        this.userpicB = userpicB;
    }

    public String getUserNickNameB() {
        return userNickNameB;
    }

    public void setUserNickNameB(String userNickNameB) {
        this.userNickNameB = userNickNameB;
    }

    /**
     * B's time, IP and address accessors match A's one for one, with the same plain get and set
     * behaviour.
     */
    public String getParticipantTimeB() {
        return participantTimeB;
    }

    public void setParticipantTimeB(String participantTimeB) {
        this.participantTimeB = participantTimeB;
    }

    public String getParticipantIPB() {
        return participantIPB;
    }

    public void setParticipantIPB(String participantIPB) {
        this.participantIPB = participantIPB;
    }

    public String getParticipantAddressB() {
        return participantAddressB;
    }

    public void setParticipantAddressB(String participantAddressB) {
        this.participantAddressB = participantAddressB;
    }
}
