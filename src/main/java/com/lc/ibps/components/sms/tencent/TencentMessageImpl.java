/*
 * Sends SMS notices through the Tencent Cloud SMS API. The list form prefixes each number with
 * +86, joins the numbers with commas and passes the string to the string form. That form reads the
 * endpoint, app ID, key pair, sign name and notice template ID from SmsConfigUtil. It builds a
 * client that signs with HmacSHA256 and posts to the ap-guangzhou region, and sends the message as
 * the only template parameter. It returns true only when every returned status code is OK; a null
 * response, any other code or an exception is logged and yields false.
 */
package com.lc.ibps.components.sms.tencent;

import cn.hutool.core.util.StrUtil;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.components.sms.IShortMessage;
import com.lc.ibps.components.sms.SmsConfigUtil;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.sms.v20210111.SmsClient;
import com.tencentcloudapi.sms.v20210111.models.SendSmsRequest;
import com.tencentcloudapi.sms.v20210111.models.SendSmsResponse;
import com.tencentcloudapi.sms.v20210111.models.SendStatus;

import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.stereotype.Component;

/**
 * 腾讯云短信发送类
 */
@Component("tencentMessage")
@ConditionalOnClass(Credential.class)
public class TencentMessageImpl implements IShortMessage {
	private static final Logger logger = LoggerFactory.getLogger(TencentMessageImpl.class);
	
	@Override
	public boolean sendSms(List<String> mobiles, String message) {
		// A list that BeanUtils reports empty returns false without contacting the service.
		if(BeanUtils.isEmpty(mobiles)) {
			return false;
		}
		StringJoiner joiner = new StringJoiner(",");
		for(String mobile : mobiles) {
			// Each number gets the +86 prefix to form an E.164 number, e.g. 13812345678 becomes
			// +8613812345678. The string overload adds no prefix, so numbers passed to it directly
			// must already carry a country code.
			joiner.add(StringUtil.build("+86", mobile));
		}
		return sendSms(joiner.toString(), message);
	}

	@Override
	@SuppressWarnings({"deprecation"})
	public boolean sendSms(String mobiles, String message){
		if(StringUtil.isBlank(mobiles)) {
			return false;
		}
		// Every message goes out with the same notice template ID, whatever its content.
		String url = SmsConfigUtil.getTencentSmsConfig().getUrl();
		
		String smsApiAppId = SmsConfigUtil.getTencentSmsConfig().getAppId();
		
		String smsApiAppkey = SmsConfigUtil.getTencentSmsConfig().getAppkey();
		String smsApiSecret = SmsConfigUtil.getTencentSmsConfig().getSecret();
		String smsApiSignName = SmsConfigUtil.getTencentSmsConfig().getSignName();
		String templateId = SmsConfigUtil.getTencentSmsConfig().getNotice().getTemplateId();
		try{
            /* 实例化一个认证对象，密钥对从短信配置中读取 */
            Credential cred = new Credential(smsApiAppkey, smsApiSecret);
            
            /* 实例化一个HTTP配置对象 */
            HttpProfile httpProfile = new HttpProfile();
            
            /* 使用POST方法发送请求 */
            httpProfile.setReqMethod("POST");
            
            /* 指定接入地域域名 */
            httpProfile.setEndpoint(url);
            
            /* 实例化一个客户端配置对象 */
            ClientProfile clientProfile = new ClientProfile();
            
            /* 使用HmacSHA256进行签名 */
            clientProfile.setSignMethod("HmacSHA256");
            clientProfile.setHttpProfile(httpProfile);
            
            /* 实例化sms的client对象，地域为ap-guangzhou */
            SmsClient client = new SmsClient(cred, "ap-guangzhou", clientProfile);
            
            /* 实例化一个请求对象 */
            SendSmsRequest req = new SendSmsRequest();
            
            /* 短信应用ID */
            req.setSmsSdkAppId(smsApiAppId);
            
            /* 短信签名内容 */
            req.setSignName(smsApiSignName);
            // 设置短信模板号码
            req.setTemplateId(templateId);
            
            /* 模板参数: 消息内容作为唯一的模板参数 */
            String[] templateParamSet = new String[] { message,};
            
            req.setTemplateParamSet(templateParamSet);
            
            /* 下发手机号码，采用 e.164 标准，+[国家或地区码][手机号] */
            String[] phoneNumberSet = mobiles.split(",");
            
            req.setPhoneNumberSet(phoneNumberSet);
            
            /* 通过client对象调用想要访问的接口，需要传入请求对象 */
            SendSmsResponse res = client.SendSms(req);
            
            // 输出json格式的字符串回包
            if (res != null) {
            	String respStr = SendSmsResponse.toJsonString(res);
        		if (logger.isDebugEnabled()) {
        			logger.debug("Processing Body with name: {} and value: {}", System.getProperty("line.separator"), respStr);
        		}
        		SendStatus[] sendStatus = res.getSendStatusSet();
                // Starts from the first status code. If the status set is empty, this indexing
                // throws and the catch below turns that into false.
                String code=sendStatus[0].getCode();
                // 任一号码未成功即为失败，取其异常编码
                for(SendStatus status : sendStatus){
                	// The first code other than OK replaces the starting code and stops the scan,
                	// so one failed number fails the whole send.
                	if(!"OK".equalsIgnoreCase(status.getCode())){
                		code=status.getCode();
                		break;
                	}
                }
                if("OK".equalsIgnoreCase(code)){
	        		if (logger.isInfoEnabled()) {
	        			StringBuilder builder = new StringBuilder();
	        			for(String mobile :phoneNumberSet){
	        				// StrUtil.hide replaces characters 6 through 9 with asterisks, so
	        				// +8613812345678 is logged as +86138****5678.
	        				builder.append(StrUtil.hide(mobile, 6, 10)).append(",");
	        			}
	        			// Removes the trailing comma left by the loop.
	        			builder.setLength(builder.length()-1);
	        			logger.info(StringUtil.build(builder,"，消息内容：\"",message,"\""));
	        		}
	        		return true;
                }else{
                	// The Tencent error code is also used as the key for a localized description
                	// from I18nUtil.
                	logger.error(StringUtil.build("腾讯短信异常编码：",code,"，腾讯短信异常信息：", I18nUtil.getMessage(code)));
                }
            } else {
                logger.error("response is null");
            }
        } catch (Exception e) {// 处理异常
            // Exceptions from the client or from parsing the reply are logged here, and the method
            // then returns false.
            logger.error("腾讯短信服务异常：{}", e.getMessage(), e);
        }
		return false;
	}

	@Override
	public boolean sendSms(List<String> mobiles, String message, Map<String, String> params) {
		// The params map is not used; sending goes through the two-argument form.
		return sendSms(mobiles, message);
	}

	@Override
	public boolean sendSms(String mobileCode, String message, Map<String, String> params) {
		return sendSms(mobileCode, message);
	}

}
