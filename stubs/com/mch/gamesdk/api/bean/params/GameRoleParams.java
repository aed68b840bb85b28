// Stand-in for the game SDK's role data (a sign-in service, not rebuilt here): each setter keeps
// its value under the field's name.
package com.mch.gamesdk.api.bean.params;

import java.util.HashMap;
import java.util.Map;

public class GameRoleParams {

    private final Map<String, String> values = new HashMap<>();

    public GameRoleParams(String roleInfo) {
        values.put("roleInfo", roleInfo);
    }

    public String get(String field) {
        return values.get(field);
    }

    public void setRoleId(String value) { values.put("roleId", value); }
    public void setRoleName(String value) { values.put("roleName", value); }
    public void setRoleLevel(String value) { values.put("roleLevel", value); }
    public void setRoleGender(String value) { values.put("roleGender", value); }
    public void setRolePower(String value) { values.put("rolePower", value); }
    public void setSavedBalance(String value) { values.put("savedBalance", value); }
    public void setVipLevel(String value) { values.put("vipLevel", value); }
    public void setPartyName(String value) { values.put("partyName", value); }
    public void setPartyId(String value) { values.put("partyId", value); }
    public void setPartyRoleId(String value) { values.put("partyRoleId", value); }
    public void setPartyRoleName(String value) { values.put("partyRoleName", value); }
    public void setProfessionId(String value) { values.put("professionId", value); }
    public void setProfessionName(String value) { values.put("professionName", value); }
    public void setFriendList(String value) { values.put("friendList", value); }
    public void setRoleCreateTime(String value) { values.put("roleCreateTime", value); }
    public void setRoleLevelTime(String value) { values.put("roleLevelTime", value); }
    public void setServerId(String value) { values.put("serverId", value); }
    public void setServerName(String value) { values.put("serverName", value); }
    public void setExt(String value) { values.put("ext", value); }
    public void setType(String value) { values.put("type", value); }
}
