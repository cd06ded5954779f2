/*
 * Offers a connectivity check and two AsyncTask downloads: one decodes a URL into a Bitmap and
 * shows it in an ImageView, the other streams a URL into a file. Each download method stores the
 * caller's Handler, and the ImageView, in fields of the rNet object, then starts its task. When
 * the task finishes on the UI thread it sends an empty Message to that Handler as a completion
 * signal. The fields are shared, so a later call on the same instance replaces the Handler and
 * ImageView an earlier unfinished task will use.
 */
package com.ixratix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class rNet {
	
	/**
	 * Last bitmap decoded by downloadImage, or null after a failed download.
	 */
	Bitmap bmp;
	ImageView imgView;
	Handler handler;
	Bundle b;
	
	public Bitmap getDownloadedBitmap(){
		return bmp;
	}
	
	public static boolean isNetworkConnected(Context ctx) {
		boolean retval = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			// Any connected WIFI or MOBILE network makes the result true; an exception during the
			// lookup yields false.
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
					retval =  true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
					retval =  true;
			}
			return retval;
		} catch (Exception ex) {
		}
		return retval;
	}
	
	public void GetBitmapFromUrl(String url, ImageView imageview, Handler handler){
		this.handler = handler;
		imgView = imageview;		
		GetBitmapFromUrl task = new GetBitmapFromUrl();
		task.execute(new String[] { url });
	}
	
	public void GetFileFromUrl(String url, String filepath, Handler handler)
	{
		this.handler=handler;
		GetFileFromUrl task = new GetFileFromUrl();
		task.execute(new String[] { url, filepath });		
	}
	
	private class GetBitmapFromUrl extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap map = null;
			for (String url : params) {
				map = downloadImage(url);
			}
			return map;
		}

		// Sets the Bitmap returned by doInBackground
		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread, so the view can be updated; a failed download passes null,
			// clearing the image.
			imgView.setImageBitmap(result);
			if(handler!=null){ 
				// The message carries no data; receivers read the bitmap through
				// getDownloadedBitmap().
				Message msgObj = handler.obtainMessage();
                handler.sendMessage(msgObj);
             }
		}

		// Creates Bitmap from InputStream, stores it in bmp and returns bmp
		private Bitmap downloadImage(String url) {
			InputStream stream = null;
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inSampleSize = 1;

			try {
				stream = getHttpConnection(url);
				// When the response was not 200 the stream is null and decodeStream returns null.
				bmp = BitmapFactory.decodeStream(stream, null, bmOptions);
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				bmp = null;
			}
			return bmp;
		}

		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString) throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();
			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();
				// Only a 200 response yields a stream; other codes and connection errors return
				// null after printing the error.
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}
		
	}

	private class GetFileFromUrl extends AsyncTask<String, Void, File> {
		@Override
		protected File doInBackground(String... params) {
			// params[0] is the URL and params[1] the target path, as passed by GetFileFromUrl.
			return downloadFile(params[0], params[1]);
		}
		@Override
		protected void onPostExecute(File result) {
			// The handler is signalled whether or not the download succeeded.
			if(handler!=null){ 
				Message msgObj = handler.obtainMessage();
                handler.sendMessage(msgObj);
             }
		}
		// Downloads the URL into the given file and returns the file
		private File downloadFile(String url, String filepath) {
			InputStream stream = null;
			byte[] buffer = new byte[1024]; 
		    int bufferLength = 0; 
			File file = new File( filepath );
			try {
				// The file is created or truncated before the request, so a failed download leaves
				// it empty and the File is still returned.
				FileOutputStream fileOutput = new FileOutputStream(file);
				stream = getHttpConnection(url);
				// Copies in 1024-byte chunks until read returns -1; a null stream skips the loop.
				while ( stream != null && ( bufferLength = stream.read(buffer) ) > 0 ) {  
		            fileOutput.write(buffer, 0, bufferLength);  
		        }
				if (stream != null) {
					stream.close();
				}
				fileOutput.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return file;
		}
		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString) throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();
			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}
		
	}

}
