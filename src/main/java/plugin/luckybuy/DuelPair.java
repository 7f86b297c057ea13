/*
 * Holds one pairing of two participants, A and B, with the same seven details for each: id, a
 * validity flag, picture, nickname, join time, IP and address, plus an id for the pair itself. The
 * two sides are symmetric and independent. Nothing ties A to B except being held in the same
 * object, and no member compares them or derives anything from them.
 */
package plugin.luckybuy;

public final class DuelPair {
    // A
    private String userIdA;
    /**
     * Kept as an int, not a boolean, so whatever code is supplied is stored unchanged; while unset
     * it reads 0.
     */
    private int userVaildA;
    private String userpicA;
    private String userNickNameA;
    /**
     * Time, IP and address are plain strings with no parsing, so their format is whatever was set.
     */
    private String participantTimeA;
    private String participantIPA;
    private String participantAddressA;

    // B
    private String userIdB;
    private int userVaildB;
    private String userpicB;
    private String userNickNameB;
    private String participantTimeB;
    private String participantIPB;
    private String participantAddressB;

    /**
     * Identifies the pairing as a whole, not either user.
     */
    private String pairId;

    public final String getPairId() {
        return pairId;
    }

    public final void setPairId(String pairId) {
        this.pairId = pairId;
    }

    /**
     * The accessors come in a different order from the fields: pair id, both validity flags, then
     * A's details and B's. Each one only reads or writes its own field.
     */
    public final int getUserVaildA() {
        return userVaildA;
    }

    public final void setUserVaildA(int userVaildA) {
        this.userVaildA = userVaildA;
    }

    public final int getUserVaildB() {
        return userVaildB;
    }

    public final void setUserVaildB(int userVaildB) {
        this.userVaildB = userVaildB;
    }

    public final String getUserpicA() {
        return userpicA;
    }

    public final void setUserpicA(String userpicA) {
        this.userpicA = userpicA;
    }

    public final String getUserNickNameA() {
        return userNickNameA;
    }

    public final void setUserNickNameA(String userNickNameA) {
        this.userNickNameA = userNickNameA;
    }

    public final String getParticipantTimeA() {
        return participantTimeA;
    }

    public final void setParticipantTimeA(String participantTimeA) {
        this.participantTimeA = participantTimeA;
    }

    public final String getParticipantIPA() {
        return participantIPA;
    }

    public final void setParticipantIPA(String participantIPA) {
        this.participantIPA = participantIPA;
    }

    public final String getParticipantAddressA() {
        return participantAddressA;
    }

    public final void setParticipantAddressA(String participantAddressA) {
        this.participantAddressA = participantAddressA;
    }

    public final String getUserIdA() {
        return userIdA;
    }

    public final void setUserIdA(String userIdA) {
        this.userIdA = userIdA;
    }

    public final String getUserIdB() {
        return userIdB;
    }

    public final void setUserIdB(String userIdB) {
        this.userIdB = userIdB;
    }

    public final String getUserpicB() {
        return userpicB;
    }

    public final void setUserpicB(String userpicB) {
        this.userpicB = userpicB;
    }

    public final String getUserNickNameB() {
        return userNickNameB;
    }

    public final void setUserNickNameB(String userNickNameB) {
        this.userNickNameB = userNickNameB;
    }

    public final String getParticipantTimeB() {
        return participantTimeB;
    }

    public final void setParticipantTimeB(String participantTimeB) {
        this.participantTimeB = participantTimeB;
    }

    public final String getParticipantIPB() {
        return participantIPB;
    }

    public final void setParticipantIPB(String participantIPB) {
        this.participantIPB = participantIPB;
    }

    public final String getParticipantAddressB() {
        return participantAddressB;
    }

    public final void setParticipantAddressB(String participantAddressB) {
        this.participantAddressB = participantAddressB;
    }

}
