// Stand-in for QuickSDK: the game role that User.setGameRoleInfo and Payment.pay receive.
package com.quicksdk.entity;

public class GameRoleInfo {
    private String partyName;
    private String partyId;
    private String partyRoleId;
    private String partyRoleName;
    private String gameRoleID;
    private String gameRoleName;
    private String gameUserLevel;
    private String gameRolePower;
    private String gameRoleGender;
    private String vipLevel;
    private String serverID;
    private String serverName;
    private String roleCreateTime;
    private String profession;
    private String friendlist;
    private String professionId;
    private String gameBalance;

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public void setGameUserLevel(String gameUserLevel) {
        this.gameUserLevel = gameUserLevel;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    @Override
    public String toString() {
        return "GameRoleInfo{partyName=" + partyName
                + ", partyId=" + partyId
                + ", partyRoleId=" + partyRoleId
                + ", partyRoleName=" + partyRoleName
                + ", gameRoleID=" + gameRoleID
                + ", gameRoleName=" + gameRoleName
                + ", gameUserLevel=" + gameUserLevel
                + ", gameRolePower=" + gameRolePower
                + ", gameRoleGender=" + gameRoleGender
                + ", vipLevel=" + vipLevel
                + ", serverID=" + serverID
                + ", serverName=" + serverName
                + ", roleCreateTime=" + roleCreateTime
                + ", profession=" + profession
                + ", friendlist=" + friendlist
                + ", professionId=" + professionId
                + ", gameBalance=" + gameBalance + "}";
    }
}
