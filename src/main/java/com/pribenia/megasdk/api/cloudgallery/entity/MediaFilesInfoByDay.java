/*
 * Serializable wrapper around a list of media entries, with no JSON key mapping.
 */
package com.pribenia.megasdk.api.cloudgallery.entity;

import java.io.Serializable;
import java.util.List;

public class MediaFilesInfoByDay implements Serializable{
    public List<MediaInfo> mediasInfoListByDay;

}
