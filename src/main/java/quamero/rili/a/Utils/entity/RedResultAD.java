/*
 * Pairs a url with an int image resource.
 */
package quamero.rili.a.Utils.entity;

import java.io.Serializable;

/**
 * 自定广告
 */
public class RedResultAD implements Serializable {

    public String url;
    public int imgResource;

    public RedResultAD(String url, int imgResource) {
        this.url = url;
        this.imgResource = imgResource;
    }
}
