/*
 * Runs one HTTP request on its own thread and passes the response text to an Android Handler.
 * Every constructor routes through raafLoader1, which stores the URL, handler, bundle, request
 * kind, form pairs and cookie string, and builds a client with a 30000 ms connect timeout and a
 * 50000 ms read timeout; some constructors also set Json, file or files first. Calling start()
 * runs run(), which picks a GET, form POST, multipart POST, JSON POST or PUT by httpType and
 * stores the body in SetServerString. return_to_handle then puts that text under the key "message"
 * in the bundle and sends it, and an exception's text is sent the same way.
 */
package com.ixratix.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixratix.io.rFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Extends Thread, so start() runs run() off the caller's thread; each instance holds the fields of
 * a single request.
 */
public class rLoader extends Thread implements Runnable {

    @SuppressWarnings("deprecation")
    private HttpClient Client;

    /**
     * Holds the response body or the exception text; it starts empty, and return_to_handle sends
     * nothing while it is empty.
     */
    String SetServerString = "";

    Handler handler;

    /**
     * Caller's bundle, which travels back with the result; return_to_handle adds "message" to it,
     * so any keys the caller put in arrive alongside the response.
     */
    Bundle b;

    String url;

    String Json;

    String cookie;

    List<NameValuePair> postParams;

    /**
     * Selects the branch in run(); get and pure_url both issue a GET, but only get reports back to
     * the handler.
     */
    public enum Http_type {
        get ,
        post ,//use httpPost object but with Name/Value pair
        pure_url ,
        multipart ,//upload file
        json,
        put
    }

    Http_type httpType = Http_type.get;

    List<rFile> files;

    rFile file;

    /**
     * Sends a GET with no handler, so nothing reports back.
     */
    public rLoader(String Url)
    {
        raafLoader1(Url,null,null, Http_type.get,null,"");
    }

    public rLoader(String Url,Handler handler)
    {
        raafLoader1(Url,handler,null, Http_type.get,null,"");
    }

    public rLoader(String Url,Handler handler,Bundle B)
    {
        raafLoader1(Url,handler,B, Http_type.get,null,"");
    }


    /**
     * Json is set apart from the shared setup because raafLoader1 does not touch it; this request
     * goes out as a POST with a JSON body.
     */
    public rLoader(String Url,Handler handler,Bundle B,String json)
    {
        Json = json;
        raafLoader1(Url,handler,B, Http_type.json,null,"");
    }

    /**
     * A non-null file makes the multipart branch upload only this one and ignore files.
     */
    public rLoader(String Url,Handler handler,Bundle B,Http_type HttpType,List<NameValuePair> PostParams,rFile File)
    {
        file = File;
        raafLoader1(Url,handler,B,HttpType,PostParams,"");
    }

    /**
     * file stays null here, so the multipart branch walks this list instead.
     */
    public rLoader(String Url,Handler handler,Bundle B,Http_type HttpType,List<NameValuePair> PostParams,List<rFile> Files)
    {
        files = Files;
        raafLoader1(Url,handler,B,HttpType,PostParams,"");
    }

    /**
     * With post the Cookie string is sent as a Cookie header; with put the same string becomes the
     * request body.
     */
    public rLoader(String Url,Handler handler,Bundle B,Http_type HttpType,List<NameValuePair> PostParams,String Cookie)
    {
        raafLoader1(Url,handler,B,HttpType,PostParams,Cookie);
    }

    @SuppressWarnings("deprecation")
    private void raafLoader1(String Url,Handler handler,Bundle B,Http_type HttpType,List<NameValuePair> PostParams,String Cookie) {
        url = Url;
        this.handler = handler;
        b = B;
        httpType = HttpType;
        postParams = PostParams;
        cookie = Cookie;
        // Create a new HttpClient with connection and socket timeouts
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 50000);
        Client = new DefaultHttpClient(httpParameters);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run()	{
        try
        {

            // Branches post, multipart, json and put skip the handler when the body is empty; get
            // reports through return_to_handle, which also skips empty text.
            switch(httpType )
            {
                case get:
                case pure_url:
                {
                    HttpGet httpget = new HttpGet(url);
                    // Create a response handler
                    BasicResponseHandler responseHandler = new BasicResponseHandler();
                    // BasicResponseHandler returns the body as a string and throws for a status of
                    // 300 or above, which lands in the catch and sends the exception text instead.
                    SetServerString = Client.execute(httpget,responseHandler);
                    // pure_url fetches but never notifies, so its result stays only in
                    // SetServerString.
                    if (httpType== Http_type.get)
                        return_to_handle();
                    break;
                }
                case post:
                {
                    HttpPost httpPost = new HttpPost(url);
                    // A null list sends the POST without a body.
                    if(postParams!=null)
                        httpPost.setEntity(new UrlEncodedFormEntity(postParams));
                    // The header is added even when cookie is the empty string that most
                    // constructors pass.
                    httpPost.addHeader("Cookie", cookie);
                    HttpResponse httpResponse = Client.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();
                    // The body is decoded as ISO-8859-1 whatever charset the server declares, and
                    // each line gets "\n" appended, so a one-line body "ok" becomes "ok\n".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    SetServerString = sb.toString();
                    if (SetServerString.equals(null) || SetServerString.equals("") )
                        break;
                    else
                        return_to_handle();
                    break;
                }
                case multipart:
                {
                    HttpPost httpPost = new HttpPost(url);
                    MultipartEntityBuilder multipartEntity =	MultipartEntityBuilder.create();
                    // postParams must be non-null for multipart; a null list throws here and the
                    // exception text is reported.
                    for(NameValuePair pair : postParams)
                    {
                        multipartEntity.addTextBody(pair.getName(),pair.getValue());
                    }

                    // Field names for the list case: three files with empty getParam() get "file",
                    // "file1" and "file2"; a non-empty getParam() replaces the generated name for
                    // that file.
                    String fieldname="file";
                    if (file==null)
                    {
                        for(int i=0;i<files.size();i++){
                            if(i>0)
                                fieldname="file"+i;
                            if (files.get(i).getParam().length()>0)
                                fieldname=files.get(i).getParam();
                            multipartEntity.addBinaryBody(fieldname,  files.get(i).getFile(),ContentType.create(files.get(i).getMimeType()),files.get(i).getFileName());
                        }
                    }
                    else
                    {
                        // The single file is sent as "file" unless its getParam() is non-empty.
                        if (file.getParam().length()>0)
                            fieldname=file.getParam();
                        multipartEntity.addBinaryBody(fieldname,  file.getFile(),ContentType.create(file.getMimeType()),file.getFileName());
                    }
                    httpPost.setEntity(multipartEntity.build());
                    HttpResponse httpResponse = Client.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    SetServerString = sb.toString();
                    if (	SetServerString.equals(null) || SetServerString.equals("") )
                        break;
                    else
                        return_to_handle();
                    break;


                }
                // Body comes from the Json field; without the json constructor that field is null
                // when StringEntity is built.
                case json:
                {
                    HttpPost httppost = new HttpPost(
                            url);

                    // set json to StringEntity
                    StringEntity se = new StringEntity(Json);

                    // set httpPost Entity
                    HttpContext httpContext = new BasicHttpContext();
                    httppost.setEntity(se);
                    // set some headers to inform server about the type of the content
                    httppost.setHeader("Accept", "application/json");
                    httppost.setHeader("Content-type", "application/json");

                    // Execute POST request to the given URL
                    HttpResponse httpResponse = Client.execute(httppost,httpContext);

                    // receive response entity
                    HttpEntity httpEntity = httpResponse.getEntity();

                    // EntityUtils.toString reads the whole entity at once, using the entity's
                    // charset when it declares one, so no trailing "\n" is added here.
                    SetServerString =  EntityUtils.toString(httpEntity);
                    if (	SetServerString.equals(null) || SetServerString.equals("") )
                        break;
                    else
                        return_to_handle();
                    break;
                }
                case put:
                    // Only meaningful when built with the constructor that takes a Cookie string;
                    // the others leave that field empty.
                    HttpPut request = new HttpPut(url);

                    //headers
                    request.setHeader("Accept", "application/json");
                    request.setHeader("Content-Type", "application/json");

                    StringEntity data = new StringEntity(cookie); //cookie holds the json body here
                    request.setEntity(data);
                    HttpResponse httpResponse = Client.execute(request);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    SetServerString = sb.toString();

                    if (	SetServerString.equals(null) || SetServerString.equals("") )
                        break;
                    else
                        return_to_handle();
                    break;

            }
        }
        catch(Exception e)
        {

            // Network errors, timeouts and GET status errors all end here; their text is sent
            // under the same "message" key as a normal body, so a receiver cannot tell them apart
            // by key alone.
            SetServerString = e.toString();
            return_to_handle();
        }
    }

    private void return_to_handle(){
        // Nothing is sent when there is no handler or the text is empty.
        if (	!SetServerString.equals(null) && !SetServerString.equals("") && handler!=null)
        {

            // obtainMessage takes a Message already targeted at this handler, so sendMessage
            // delivers it on the handler's own thread.
            Message msgObj = handler.obtainMessage();
            if (b==null)
            {
                b = new Bundle();
            }
            b.putString("message",SetServerString);
            msgObj.setData(b);
            handler.sendMessage(msgObj);
        }
    }
    /**
     * Reads the whole response body, logs it under the tag "UPLOAD" and returns null instead of
     * the body.
     */
    private class PhotoUploadResponseHandler implements ResponseHandler<Object>{
        @Override
        public Object handleResponse(HttpResponse response)
                throws ClientProtocolException, IOException {

            HttpEntity r_entity = response.getEntity();
            String responseString = EntityUtils.toString(r_entity);
            Log.d("UPLOAD", responseString);
            return null;
        }

    }


}
