/*
 * Builds and parses order strings of the form "a||b", forms a key prefixed with the current SDK
 * platform, and returns a device UUID kept in SharedPreferencesUtils. The public isInvertedOrder
 * flag is shared by createStr and getOrderNum, so a string built by one is read back correctly by
 * the other only while both see the same flag value.
 */
package com.CalveTor.string;

import com.CalveTor.log.LogUtils;
import com.CalveTor.sdk.SDKManufacturerType;
import com.CalveTor.sdk.Setting;

import java.util.UUID;

public class StringUtils {
	
	//定义订单分隔符
	private static final String splitStr = "\\|\\|";
	private static final String UUID_STRING = "UUID";
	//订单格式是否倒序（订单号在前，商品id在后）
	public static boolean isInvertedOrder = false;
	//根据订单格式获取orderNum
	public static String getOrderNum(String orderInfo) {
		
		String orderNum = null;
		// Empty input leaves orderNum null, while non-empty input without the separator yields "",
		// so callers get two different results. Example: "g1||o9" gives "o9" when the flag is
		// false, and "g1" when it is true.
		if (orderInfo.isEmpty()) {
			
		}else {
			String [] set = orderInfo.split(splitStr);
			if (set.length >= 2) {
				if (!isInvertedOrder) {
					orderNum = set[1];
					
				}else {
					orderNum = set[0];
				}
			}else {
				orderNum = "";
			}
		}
		return orderNum;
		
	}
	
	//根据订单格式拼接goodsId和orderNum
	public static String createStr(String GoodsId, String orderNum) {
		
		if(!isInvertedOrder) {
			return new StringBuilder().append(GoodsId).append("||").append(orderNum).toString();
		}else {
			return new StringBuilder().append(orderNum).append("||").append(GoodsId).toString();
		}
	}

    public static String createUrlTypeString(String key){
        StringBuffer sb = new StringBuffer();
        
        String platform = "";
        // Any other manufacturer type leaves platform empty, so the key "pay" becomes "_pay".
        if (Setting.curSDKManufacturerType == SDKManufacturerType.OPPO) {
        	platform = "oppo";
		}else if (Setting.curSDKManufacturerType == SDKManufacturerType.VIVO) {
        	platform = "vivo";
		}else if (Setting.curSDKManufacturerType == SDKManufacturerType.XM) {
        	platform = "xiaomi";
		}else if (Setting.curSDKManufacturerType == SDKManufacturerType.JIUYOU) {
        	platform = "jiuyou";
		}
        sb.append(platform);
        sb.append("_");
        sb.append(key);
        return sb.toString();
    }
    
    /**
	 * 生成UUID
	 */
	public static String getUUID(){
		String uuid =SharedPreferencesUtils.getStringDate(UUID_STRING);
		// The new id is written under "UUID" so later calls return the same value; it is 32 hex
		// characters once the dashes are removed.
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString().replace("-", "");
			SharedPreferencesUtils.setStringDate(UUID_STRING, uuid);
		}
		
		
		LogUtils.log("uuid："+uuid);
		return uuid;
	}

}
