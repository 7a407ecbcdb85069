/*
 * Weather forecast model that maps one-letter and short JSON keys to readable fields, with Gson
 * used for both directions. toJson uses default Gson, which skips static and transient fields.
 * fromJson also skips final fields, so a field declared final would be written out but never read
 * back. Nested inner classes hold the current area data and a dated list of daily forecast items.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class WeatherForecast {

    /**
     * Key "c" holds the area description and key "f" holds the forecast.
     */
    @SerializedName("c")
    public CurrentWeather currentWeather;
    @SerializedName("f")
    public Forecast forecast;

    public String toJson(){
        return new Gson().toJson(this);
    }

    public static WeatherForecast fromJson(String weatherJson){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonBuilder.create();
        return gson.fromJson(weatherJson, WeatherForecast.class);
    }

    /**
     * Keys c1 to c16 map in order to area, town, city, province and country names, then codes and
     * position. All values stay strings.
     */
    public class CurrentWeather{
        @SerializedName("c1")
        public String areaId = "";
        @SerializedName("c2")
        public String townNameEng = "";
        @SerializedName("c3")
        public String townNameCh = "";
        @SerializedName("c4")
        public String cityNameEng = "";
        @SerializedName("c5")
        public String cityNameCh = "";
        @SerializedName("c6")
        public String provinceNameEng = "";
        @SerializedName("c7")
        public String provinceNameCh = "";
        @SerializedName("c8")
        public String countryNameEng = "";
        @SerializedName("c9")
        public String countryNameCh = "";
        @SerializedName("c10")
        public String cityLevel = "";
        /**
         * Unlike the other fields this one has no default, so it can be null when no value is set.
         */
        @SerializedName("c11")
        public String cityAreaCode;
        @SerializedName("c12")
        public String cityPostCode = "";
        @SerializedName("c13")
        public String longitude = "";
        @SerializedName("c14")
        public String latitude = "";
        @SerializedName("c15")
        public String altitude = "";
        @SerializedName("c16")
        public String radarStationNo = "";
    }

    /**
     * "f0" is the forecast time and "f1" the list of daily items.
     */
    public class Forecast{
        @SerializedName("f0")
        public String time = "";
        @SerializedName("f1")
        public ArrayList<ForecastItem> forecastItems;

        /**
         * Keys fa to fh come in day/night pairs for weather, temperature, wind direction and wind
         * level. The values stay raw string codes with no conversion here.
         */
        public class ForecastItem{
            @SerializedName("fa")
            public String dayWeatherNo = "";
            @SerializedName("fb")
            public String nightWeatherNo = "";
            @SerializedName("fc")
            public String dayTemp = "";
            @SerializedName("fd")
            public String nightTemp = "";
            @SerializedName("fe")
            public String dayWindDirectionNo = "";
            @SerializedName("ff")
            public String nightWindDirectionNo = "";
            @SerializedName("fg")
            public String dayWindLevelNo = "";
            @SerializedName("fh")
            public String nightWindLevelNo = "";
            /**
             * A single string holds both sunrise and sunset; nothing here splits it.
             */
            @SerializedName("fi")
            public String sunRiseAndDownTime = "";
        }
    }
}
