/*
 * Holds a list of zone entries plus a separate count, using only plain getters and setters with no
 * logic of its own. Each entry records an id, float x/y and fx/fy values, integer forward, up and
 * right lengths, and an audio attenuation value. All fields are boxed types, so any of them may be
 * null when unset.
 */
package com.valrerio.im.bean;

import java.util.List;

/**
 * 听音区域信息
 */
public class Zone {

    /**
     * Entries in the order they were set; null until setData is called.
     */
    private List<DataDTO> data;
    /**
     * Stored independently of data: nothing here keeps it equal to data.size(), so read it as
     * whatever value was supplied.
     */
    private Integer sum;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    /**
     * Nested static type, so an entry can be created without an enclosing Zone.
     */
    public static class DataDTO {

        /**
         * Field names are snake_case and the accessors keep that form, for example
         * getForward_length and setAudio_attenuation.
         */
        private Integer forward_length;
        private Float y;
        private Integer up_length;
        private Float fx;
        private Float fy;
        private Float x;
        private Integer right_length;
        private Integer id;
        private Integer audio_attenuation;

        public Integer getRight_length() {
            return right_length;
        }

        public void setRight_length(Integer right_length) {
            this.right_length = right_length;
        }

        public Float getFx() {
            return fx;
        }

        public void setFx(Float fx) {
            this.fx = fx;
        }

        public Integer getUp_length() {
            return up_length;
        }

        public void setUp_length(Integer up_length) {
            this.up_length = up_length;
        }

        public Float getFy() {
            return fy;
        }

        public void setFy(Float fy) {
            this.fy = fy;
        }

        public Float getX() {
            return x;
        }

        public void setX(Float x) {
            this.x = x;
        }

        public Integer getForward_length() {
            return forward_length;
        }

        public void setForward_length(Integer forward_length) {
            this.forward_length = forward_length;
        }

        public Float getY() {
            return y;
        }

        public void setY(Float y) {
            this.y = y;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getAudio_attenuation() {
            return audio_attenuation;
        }

        public void setAudio_attenuation(Integer audio_attenuation) {
            this.audio_attenuation = audio_attenuation;
        }
    }

}
