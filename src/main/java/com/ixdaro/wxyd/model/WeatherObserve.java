/*
 * Weather observation model whose Gson-annotated inner class holds temperature, humidity, wind and
 * publish time.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Modifier;

public class WeatherObserve {

    @SerializedName("l")
    private Observe observe;

    public Observe getObserve() {
        return observe;
    }

    /**
     * Parses the text straight into Observe, not into WeatherObserve. The input must therefore be
     * the inner object with the l1 to l7 keys, not a wrapper that holds them under "l".
     */
    public static Observe fromJson(String weatherJson){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonBuilder.create();
        return gson.fromJson(weatherJson, Observe.class);
    }

    public class Observe {
        @SerializedName("l1")
        private String temperature = "";
        @SerializedName("l2")
        private String humidity = "";
        @SerializedName("l3")
        private String windLevel = "";
        @SerializedName("l4")
        private String windDirection = "";
        /**
         * The JSON keys skip from l4 to l7; only these five keys are mapped.
         */
        @SerializedName("l7")
        private String publishTime = "";

        public String getTemperature() {
            return temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getWindLevel() {
            return windLevel;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public String getPublishTime() {
            return publishTime;
        }

        /**
         * Writes the same l1, l2, l3, l4 and l7 keys that fromJson reads, so the output can be
         * passed back into fromJson.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }
    }
}
