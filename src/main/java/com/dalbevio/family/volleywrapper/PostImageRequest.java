/*
 * Uploads an image file as a POST body, first shrinking and rotating it into a PNG when both size
 * bounds are positive. The constructor reads only the file's pixel size; the pixels are decoded
 * later in getBody, which Volley calls when sending, so the file must still exist then. The server
 * reply is turned into a "success:" or "fail:" string and passed to the success listener.
 */
package com.dalbevio.family.volleywrapper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.dalbevio.family.common.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PostImageRequest extends Request<String>{
	
	private Response.Listener<String> successListener;
	
	private int desiredHeight;
	private int desiredWidth;
	
	private int dataHeight;
	private int dataWidth;
	
	private String imagePath;
	private int exifRotation;
    
	public PostImageRequest(String url, String imagePath, Response.Listener<String> listener, Response.ErrorListener errListener, int rotation){
		// Defaults to at most 800 wide by 600 high.
		this(url,imagePath,800,600,listener,errListener,rotation);
		
	}
	
	public PostImageRequest(String url,String imagePath, int maxWidth, int maxHeight,Response.Listener<String> listener, Response.ErrorListener errListener, int rotation){
		this(Request.Method.POST,url, errListener);
		this.successListener =    listener;
		this.desiredWidth = maxWidth;
		this.desiredHeight = maxHeight;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding with inJustDecodeBounds fills outWidth and outHeight without loading the
		// pixels.
		options.inJustDecodeBounds = true;
		this.imagePath = imagePath;
		BitmapFactory.decodeFile(imagePath, options);
		this.dataWidth = options.outWidth;
		this.dataHeight = options.outHeight;
		this.exifRotation = rotation;
	}
	
    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
    
    /**
     * Change what Content-Type the header should have
     * 
     */
    @Override
    public String getBodyContentType() {
        return "image/*";
    }

    private PostImageRequest(String url, Response.ErrorListener errorListener) {
        super(url, errorListener);
    }
    
    private PostImageRequest(int method,String url, Response.ErrorListener errorListener) {
        super(method,url, errorListener);
    }

    /**
     * Prefixes the response body with "success:" for status 200 and "fail:" otherwise.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        int status = response.statusCode;
        String result = status == 200?"success:"+new String(response.data):"fail:"+new String(response.data);
        // A null cache entry means Volley does not cache the reply.
        return Response.success(result, null);
    }
    
    @Override
    protected void deliverResponse(String response) {
        // Deliver the result to the listener.
        if(successListener != null) {
        	this.successListener.onResponse(response);
        }
        
    }
    
    @Override
    public byte[] getBody(){
    	byte[] data;
    	//resize if dimensions are set
    	if(desiredWidth > 0 && desiredHeight > 0){
    		// getResizedDimension gives the target width in [0] and height in [1];
    		// findBestSampleSize gives the inSampleSize used for decoding, so the decoded bitmap
    		// is already reduced by that factor before any exact scaling.
    		int[] dimension = Utils.getResizedDimension(desiredWidth, desiredHeight, dataWidth, dataHeight);
    		int imageSampleSize = Utils.findBestSampleSize(dataWidth, dataHeight, dimension[0],  dimension[1]);
    		
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = imageSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath,
            		options);
            // If necessary, down-scale to the maximum desired dimensions
            if (bitmap != null
                    && (bitmap.getWidth() > dimension[0] || bitmap
                            .getHeight() > dimension[1])) {
               Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,
            		dimension[0], dimension[1], true);
               bitmap.recycle();
               bitmap = resizedBitmap;
            }
            
            // rotate to the right orientation
            int degree = 0;
            Bitmap outputBitmap;
            // EXIF orientation 3 needs a 180-degree turn and keeps the size; 6 and 8 need 90 and
            // 270 degrees and swap width and height, e.g. an 800x600 bitmap is drawn onto a
            // 600x800 bitmap. Any other value sends the bitmap unrotated.
            switch (exifRotation) {
			case 3:
				degree = 180;
				outputBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                		bitmap.getHeight(),Bitmap.Config.ARGB_8888);
				break;
			case 6:
				degree = 90;
				outputBitmap = Bitmap.createBitmap(bitmap.getHeight(),
                		bitmap.getWidth(),Bitmap.Config.ARGB_8888);
				break;
			case 8:
				degree = 270;
				outputBitmap = Bitmap.createBitmap(bitmap.getHeight(),
                		bitmap.getWidth(),Bitmap.Config.ARGB_8888);
				break;

			default:
				outputBitmap = bitmap;
				break;
			}
            
            if (exifRotation == 3) {
				Canvas canvas = new Canvas(outputBitmap);
				Matrix matrix = new Matrix();
				matrix.setRotate(degree);
				// The matrix moves the bitmap's centre to the origin, rotates about it, and moves
				// it back; at 180 degrees the output has the same size, so the source centre is
				// also the target centre.
				matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
				matrix.postTranslate(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setDither(true);
				canvas.drawBitmap(bitmap, matrix, paint);
				// The source is recycled once drawn, because only outputBitmap is used after this
				// point.
				bitmap.recycle();
            }else if(exifRotation == 6 || exifRotation == 8){
				Canvas canvas = new Canvas(outputBitmap);
				Matrix matrix = new Matrix();
				matrix.setRotate(degree);
				matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
				// Here the centre comes from the swapped output size: for 800x600 with orientation
				// 6, the point (400,300) is moved to the origin, turned 90 degrees, then placed at
				// (300,400), the centre of the 600x800 output.
				matrix.postTranslate(outputBitmap.getWidth() / 2, outputBitmap.getHeight() / 2);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setDither(true);
				canvas.drawBitmap(bitmap, matrix, paint);
				bitmap.recycle();
            }
            // get resized bitmap data
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is compressed to PNG in memory and then recycled; in the default case
            // outputBitmap is the decoded bitmap itself, so this also frees that bitmap.
            outputBitmap.compress(Bitmap.CompressFormat.PNG,80,baos);
            data = baos.toByteArray();
            if(outputBitmap != null && !outputBitmap.isRecycled()){
            	outputBitmap.recycle();
            }
    		
    	} else {
    		// Without resize bounds the file is sent byte for byte; a missing file or a read error
    		// gives a null body.
    		File file = new File(imagePath);
            if(!file.exists()){
                return null;
            }
            data = new byte[(int)file.length()];
            try {
                new FileInputStream(file).read(data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
    	}
    	return data;
    }
}
