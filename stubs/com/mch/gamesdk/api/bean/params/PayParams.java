// Stand-in for the game SDK's payment request (a billing service, not rebuilt here): each setter
// keeps its value under the field's name.
package com.mch.gamesdk.api.bean.params;

import java.util.HashMap;
import java.util.Map;

public class PayParams {

    private final Map<String, String> values = new HashMap<>();

    public String get(String field) {
        return values.get(field);
    }

    public void setProductId(String value) { values.put("productId", value); }
    public void setProductName(String value) { values.put("productName", value); }
    public void setProductDesc(String value) { values.put("productDesc", value); }
    public void setProductPrice(String value) { values.put("productPrice", value); }
    public void setProductCount(String value) { values.put("productCount", value); }
    public void setCurrency(String value) { values.put("currency", value); }
    public void setServerId(String value) { values.put("serverId", value); }
    public void setServerName(String value) { values.put("serverName", value); }
    public void setRoleId(String value) { values.put("roleId", value); }
    public void setRoleName(String value) { values.put("roleName", value); }
    public void setRoleLevel(String value) { values.put("roleLevel", value); }
    public void setCpOrderId(String value) { values.put("cpOrderId", value); }
    public void setExt(String value) { values.put("ext", value); }
}
