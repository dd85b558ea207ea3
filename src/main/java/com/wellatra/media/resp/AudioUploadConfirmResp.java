/*
 * Audio upload confirm response: the generic confirm fields plus width, height and a nested detail
 * object carrying the duration.
 */
package com.wellatra.media.resp;

import java.io.Serializable;
import java.math.BigDecimal;

public class AudioUploadConfirmResp extends GenericUploadConfirmResp {

    private Integer width; // 图片或视频的宽

    private Integer height; // 图片或视频的高

    private AudioDetail detail;

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public AudioDetail getDetail() {
        return detail;
    }

    public void setDetail(AudioDetail detail) {
        this.detail = detail;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * Being static and Serializable, it can be created without an enclosing AudioUploadConfirmResp
     * instance. The duration is a BigDecimal, so its decimal digits are kept exactly.
     */
    public static class AudioDetail implements Serializable {

        private BigDecimal duration;

        public BigDecimal getDuration() {
            return duration;
        }

        public void setDuration(BigDecimal duration) {
            this.duration = duration;
        }
    }
}
