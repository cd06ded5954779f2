package com.ixratix.weather;

/**
 * Interface definition for a callback to be invoked when the weather feed
 * information has been updated.
 */
public interface YahooWeatherInfoListener {

	public abstract void gotWeatherInfo(WeatherInfo weatherInfo);

}
