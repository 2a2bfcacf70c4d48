/*
 * Provides an SMS sender that sends nothing. Every sendSms overload ends in the list form, which
 * only logs an unsupported-type notice and returns false. A shared instance is created lazily by
 * getInstance under a lock.
 */
package com.lc.ibps.components.sms.none;

import com.lc.ibps.base.core.util.string.StringCollections;
import com.lc.ibps.components.sms.IShortMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 空短信发送实现
 */
public class NoneMessageImpl implements IShortMessage {

    private static final Logger logger = LoggerFactory.getLogger(NoneMessageImpl.class);

    private static NoneMessageImpl instance;

    private static Lock lock = new ReentrantLock();

    @Override
    public boolean sendSms(List<String> mobiles, String message) {
        logger.info("不支持的短信类型...");
        return false;
    }

    @Override
    public boolean sendSms(String mobiles, String message) {
        // Splits the comma-separated string into a list so the call reaches the list overload,
        // e.g. "a,b" becomes two entries. The result is false either way.
        return this.sendSms(StringCollections.toList(mobiles,","),message);
    }
    public static NoneMessageImpl getInstance() {
        if (instance == null) {
            lock.lock();
            try {
                // Checking null again after taking the lock means two threads that both passed the
                // first check still create only one instance.
                if (instance == null) {
                    instance = new NoneMessageImpl();
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    @Override
    public boolean sendSms(List<String> mobiles, String message, Map<String, String> params) {
        // The params map is ignored.
        return sendSms(mobiles, message);
    }

    @Override
    public boolean sendSms(String mobileCode, String message, Map<String, String> params) {
        return sendSms(mobileCode, message);
    }
}
