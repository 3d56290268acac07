/*
 * Caches one PushChannel per class, created by reflection, and resolves the current channel
 * through PushChannelSelector.
 */
package com.tencent.mtt.browser.push.pushchannel;

import java.util.HashMap;
import java.util.Map;

public class PushChannelManager
{
    /**
     * Guarded by the class lock that getChannel holds.
     */
    private static final Map<Class<?>, PushChannel> sChannels = new HashMap<Class<?>, PushChannel>();

    /**
     * One instance per channel class, made on first use.
     */
    public static synchronized PushChannel getChannel(Class<? extends PushChannel> clazz)
    {
        PushChannel channel = sChannels.get(clazz);
        if (channel == null)
        {
            try
            {
                // Needs a no-argument constructor. A failure is rethrown as IllegalStateException
                // and nothing is cached, so the next call tries again.
                channel = clazz.getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
            sChannels.put(clazz, channel);
        }
        return channel;
    }

    /**
     * The selected channel, or null when this device has none.
     */
    public static PushChannel getCurrentChannel()
    {
        Class<? extends PushChannel> clazz = PushChannelSelector.getChannelClass();
        return clazz == null ? null : getChannel(clazz);
    }
}
