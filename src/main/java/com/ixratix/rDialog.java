/*
 * Static helpers for toasts, message and confirm dialogs, and one progress dialog. Dialogs that
 * take handlers store them in static fields, and the button callbacks read those fields at click
 * time and send an empty message with what 0. The progress dialog lives in the static pd, so
 * ShowProgressDialog must run before setProgress, and a newer progress dialog replaces the
 * reference to an older one.
 */
package com.ixratix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

public class rDialog 
{
	static ProgressDialog pd;
	static Handler _handler;
	static Handler _handlerNo;

        public static void SetToast(Context ctx,String Pesan){
            Toast toast = Toast.makeText(ctx,Pesan,Toast.LENGTH_SHORT);
            toast.show();
        }
        
        public static void SetToastLong(Context ctx,String Pesan){
            Toast toast = Toast.makeText(ctx,Pesan,Toast.LENGTH_LONG);
            toast.show();
        }
	public static void ShowDialog(Context context, String Judul, String Pesan, String Tombol)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null listener makes the button only close the dialog.
		builder.setPositiveButton(Tombol, null);

		builder.setTitle(Judul);
		builder.setMessage(Pesan);

		AlertDialog dialog = builder.create();
		dialog.show();
		
	}
	
	public static void ShowDialog(Context context, String Judul, String Pesan, String Tombol, Handler handler){
		// Every call that takes handlers, ConfirmDialog included, overwrites this shared field, so
		// a click sends to the handler of the most recent such call.
		_handler=handler;
		new AlertDialog.Builder(context)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setTitle(Judul)
		.setMessage(Pesan)
		.setPositiveButton(Tombol, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onclick();
			}
		})
		
		.show();
	}
	private static void onclick()
	{
		if (_handler!=null)
		_handler.sendEmptyMessage(0);
	}

	private static void onclickNo()
	{
		if (_handlerNo!=null)
		_handlerNo.sendEmptyMessage(0);
	}
	
	
	public static void ConfirmDialog(Context context, String Judul, String Pesan, String TombolYes, String TombolNo, Handler handler_yes)
	{
		// The No button gets a null handler, so it only closes the dialog.
		ConfirmDialog(context,Judul,Pesan,TombolYes,TombolNo,handler_yes,null);
	}
	
	public static void ConfirmDialog(Context context, String Judul, String Pesan, String TombolYes, String TombolNo, Handler handler_yes,Handler handler_no)
	{
		_handler=handler_yes;
		_handlerNo=handler_no;
		new AlertDialog.Builder(context)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(Judul)
		.setMessage(Pesan)
		.setPositiveButton(TombolYes, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onclick();
			}

		})
		.setNegativeButton(TombolNo, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				onclickNo();
			}

		})
		.show();

	}
	
	public static void ShowProgressDialog(Context context, String Judul, String Pesan, Boolean AllowCancel)
	{
		try
		{
			// Shows an indeterminate spinner; the try drops any exception, and pd then keeps its
			// previous value.
			pd = ProgressDialog.show(context, Judul, Pesan, true, AllowCancel);
		}
		catch (Exception ex)
		{
			
		}
		
		
	}
	
	public static void ShowProgressDialog(Context context, String Judul, String Pesan, Boolean AllowCancel, int max)
	{
		try
		{
			// Builds a horizontal bar whose scale runs to max; with max 200, setProgress(50) shows
			// it a quarter filled.
			pd = new ProgressDialog(context);
			pd.setTitle(Judul);
			pd.setMax(max);
			pd.setMessage(Pesan);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setCancelable(AllowCancel);
			pd.show();
		}
		catch (Exception ex)
		{
			
		}
		
		
	}
	
	public static void setProgress(int pos)
	{
		// Needs a prior ShowProgressDialog call, since pd starts null.
		pd.setProgress(pos);
	}

        public static void setProgress(int pos,String pesan)
	{
		pd.setProgress(pos);
                pd.setMessage(pesan);
	}
	
	public static void CloseProgressDialog()
	{
		try
		{
			// Exceptions from dismiss, including when no dialog was ever shown, are caught and
			// ignored.
			pd.dismiss();
		}
		catch (Exception ex)
		{
			
		}
	}
	

}
