package com.ixratix.weather;

/**
 * The weather feed information handed to YahooWeatherInfoListener.
 */
public class WeatherInfo {
}
