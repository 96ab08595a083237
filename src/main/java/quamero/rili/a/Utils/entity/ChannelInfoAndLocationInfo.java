/*
 * Pairs one channel's settings with an IP-based location result in a single object.
 */
package quamero.rili.a.Utils.entity;

import java.io.Serializable;

public class ChannelInfoAndLocationInfo implements Serializable {

    public ChannelInfo channel;
    public IPLocation  ipLocation;
}
