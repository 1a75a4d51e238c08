/*
 * A custom View that shows a bitmap and edits it in one of three touch modes, chosen by static
 * flags on EraserActivity: zoom (drag, pinch and double-tap scaling of a single Matrix), manual
 * erase (finger strokes kept as paths drawn with a CLEAR-xfermode paint), and auto erase (lifting
 * the finger removes every pixel whose color lies within a threshold of the one under the cursor).
 * onTouchEvent inverts the matrix to get the finger position in bitmap coordinates and places the
 * cursor offsetDistance above it. Each auto erase saves numbered PNG snapshots under a Temp folder
 * on external storage, which getUndoImage and getRedoImage read back by moving undoIndex. Position
 * and scale animations are Runnables posted to a Handler, and the animating flag blocks zoom
 * gestures while they run. setImageBitmap must supply sourceBitmap before the fit in onSizeChanged
 * or checkImageConstraints will act.
 */
package photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.EraserActivity;

public final class EraserView extends View implements View.OnTouchListener {

	/**
	 * Off-screen canvas the cursor helpers draw into; the constructor backs it with a screen-sized
	 * ARGB_4444 bitmap, and onSizeChanged swaps in one sized to sourceBitmap.
	 */
	public Canvas drawCanvas;

	/**
	 * Stroke paint whose CLEAR xfermode turns every pixel it covers transparent; drawBrushCircle
	 * resets its width to brushSize each time the zoom changes.
	 */
	public Paint erasePaint;

	private GestureDetector gestureDetector;
	
	/**
	 * The image being edited; onDraw draws it through matrix, and an auto erase replaces it with
	 * the result of cutOutColors.
	 */
	public Bitmap bitmap;
	Bitmap screenBitmap, signBitmap;
	/**
	 * Cursor position in bitmap coordinates: centerX, and centerY moved up by offsetDistance
	 * divided by the zoom.
	 */
	public float touchX, touchY;
	int bitmapWidth, bitmapHeight;
	/**
	 * Radius of the red dot under the finger; drawBrushCircle sets it to 10 / zoomScale so it
	 * stays about 10 screen pixels wide at any zoom.
	 */
	float pointerRadius = 10;
	/**
	 * Brush size in screen pixels as last given to setBrushSize; brushSize is derived from it on
	 * each touch, so repeated rescaling does not compound.
	 */
	int originalbrushSize = 80;
	public int brushSize = 30;
	/**
	 * Distance in screen pixels between the finger and the cursor, so the finger does not hide the
	 * area being erased.
	 */
	int offsetDistance = 170;
	/**
	 * undoIndex is the number of the snapshot file now shown, 1 being the original; undoCount is
	 * the highest number saved, which bounds redo.
	 */
	public int undoIndex = 1;
	public int  undoCount = 0;

	/**
	 * Divisor for cursor and brush sizes: currentScale, or 1 while currentScale is still 0 before
	 * any fit, which keeps the divisions finite.
	 */
	float zoomScale = 1;

	List<Map<Integer, List<Integer>>> test = new ArrayList<Map<Integer, List<Integer>>>();

	/**
	 * Per-channel color bounds from the last auto erase; scaledOffset is offsetDistance converted
	 * to bitmap units.
	 */
	int redMin, redMax, greenMin, greenMax, blueMin, blueMax, scaledOffset;

	String line = "hello world";
	int[] mArray = new int[8];
	public ArrayList<Paint> undonePaints = new ArrayList<Paint>();
	/**
	 * Copies of erasePaint, one per finished stroke, kept at the same index as the matching path
	 * in completedPaths.
	 */
	public ArrayList<Paint> strokePaints = new ArrayList<Paint>();

	/**
	 * Finger position at ACTION_DOWN; a drag translates by the distance from this point.
	 */
	PointF start = new PointF();


	public float defaultScale = 1f;

	float debugX = 100;
	float debugY = 50;

	
	/**
	 * Finger position in bitmap coordinates; the constructor starts it at the bitmap centre, using
	 * integer division (801 px wide gives 400).
	 */
	float centerX =  100;
	float centerY = 250;

	/**
	 * Per-channel tolerance for auto erase: 20 around a red value of 100 matches reds from 80 to
	 * 120.
	 */
	int thresholdSize =20;

	
	/**
	 * Reused buffer so onTouchEvent reads the matrix without allocating on every event.
	 */
	float[] touchMatrixValues = new float[9];
	
	/**
	 * matrix maps bitmap pixels to view pixels; savedMatrix holds it at the start of a drag or
	 * pinch so every move is computed from that snapshot instead of adding up per-event changes.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	// The 3 states (events) which the user is trying to perform
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Current zoom gesture: DRAG after one finger goes down, ZOOM after a second finger lands at
	 * least 10 px away, NONE once a finger lifts.
	 */
	int mode = NONE;

	// midpoint of a two-finger pinch
	PointF mid = new PointF();

	public boolean touch = false;

	/**
	 * The manual-erase stroke still being drawn, in bitmap coordinates.
	 */
	private Path currentPath;

	/**
	 * True while positionTask or scaleTask is running; onTouchEvent ignores drag and pinch steps
	 * until it is cleared.
	 */
	boolean animating = false;
	
	/**
	 * Scale bounds for pinch and double tap; the fit in onSizeChanged and setImageBitmap replaces
	 * minScale with the fitted scale.
	 */
	float minScale =0.4f;
	float maxScale = 8f;
	/**
	 * Ratio of target to current scale, set on double tap.
	 */
	public float scaleRatio;

	/**
	 * Multiplier scaleTask applies to the matrix on one animation tick; targetScale is where the
	 * animation ends, and currentScale mirrors the matrix's x scale.
	 */
	public float scaleStep;
	public float targetScale;
	public float currentScale;

	/**
	 * 0, the int default, scales the image to fit the view; any other value keeps it at 1:1 and
	 * only centers it.
	 */
	private int fitMode;

	/**
	 * Image whose size drives fitting and the edge checks; setImageBitmap is the only place that
	 * sets it.
	 */
	private Bitmap sourceBitmap = null;
	private int viewHeight;
	private int viewWidth;
	/**
	 * imageOffsetX/Y mirror the matrix translation; minOffsetX/Y are the translation positionTask
	 * moves toward; pivotX/Y is the double-tap point the scale animation grows around.
	 */
	float imageOffsetX;
	float imageOffsetY;
	float minOffsetX;
	float minOffsetY;
	float pivotX;
	float pivotY;
	Rect clipBounds;
	
	/**
	 * Builds the cursor and erase paints and a screen-sized drawing canvas, and starts the cursor
	 * at the bitmap centre, offsetDistance above it.
	 */
	public EraserView(Context context, Bitmap bitmap) 
	{
        super (context);
        
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);   
		setBackgroundColor(Color.TRANSPARENT);

		this.bitmap = bitmap;

		bitmapWidth = this.bitmap.getWidth();
		bitmapHeight =this.bitmap.getHeight();

		centerX = (bitmapWidth / 2);
		centerY = (bitmapHeight / 2);

		touchX = centerX;
		touchY = centerY - offsetDistance;
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		int width = dm.widthPixels;

		int height = dm.heightPixels;

		screenBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		drawCanvas = new Canvas(Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444));

		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// bitmapPaint is still null here; Canvas.drawBitmap accepts a null paint and draws with
		// default settings.
		drawCanvas.drawBitmap(this.bitmap, matrix, bitmapPaint);

		currentPath = new Path();
	
		erasePaint = new Paint();
		erasePaint.setColor(Color.TRANSPARENT);
		erasePaint.setAntiAlias(true);
		erasePaint.setStrokeWidth(brushSize);
		erasePaint.setAlpha(0);
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		// The 10 px normal blur softens the edge of each erased stroke instead of leaving a hard
		// cut.
		erasePaint
				.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		
		System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% :-- " + this.bitmap);

		setFocusable(true);
		setFocusableInTouchMode(true); 
		
		this.density = context.getResources().getDisplayMetrics().density;

		 this.bitmapPaint = new Paint();
		 this.cursorFillPaint = new Paint();
		 this.cursorFillPaint.setAntiAlias(true);
		 this.cursorFillPaint.setColor(Color.RED);
		 this.cursorFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		this.brushCirclePaint = new Paint();
		this.brushCirclePaint.setColor(Color.BLUE);
		this.brushCirclePaint.setAntiAlias(true);
		this.brushCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.brushCirclePaint.setStrokeJoin(Paint.Join.ROUND);
		this.brushCirclePaint.setStrokeCap(Paint.Cap.ROUND);

		this.crosshairPaint = new Paint();
		this.crosshairPaint.setAntiAlias(true);
		  this.crosshairPaint.setColor(Color.RED);
		  this.crosshairPaint.setStrokeWidth(3.0f);

		currentPath = new Path();

		// A new Paint replaces the one set up above and is given the same stroke, blur and CLEAR
		// settings below; with CLEAR the destination becomes transparent whatever the paint color.
		this.erasePaint = new Paint();
		this.auxPaint = new Paint();

		erasePaint.setColor(Color.TRANSPARENT);
		

		drawCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);


		
		erasePaint.setAntiAlias(true);

		// BlurMaskFilter is not drawn under hardware acceleration on many API levels, so the view
		// renders in software on HONEYCOMB and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		erasePaint.setStrokeWidth(brushSize);
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint
				.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


		//initializing Gesture Detector
		gestureDetector = new GestureDetector(context, new MyGestureDetector());
		setDrawingCacheEnabled(true);
	}

	/**
	 * Straight-line distance between the first two pointers, e.g. (0,0) and (30,40) gives 50; the
	 * event must hold at least two pointers, which ACTION_POINTER_DOWN and a ZOOM-mode move
	 * provide.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		System.out.println("spacing x :---- "+x+"  spacing y :---- "+y);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Copies every pixel into an int array, sets those whose red, green and blue each lie within
	 * the given bounds to transparent, and builds a new ARGB_8888 bitmap; alpha plays no part in
	 * the test. A 1000x1000 image needs a 4 MB array. When undoIndex is 1, the untouched image is
	 * saved first as snapshot 1. The index is then raised and the result saved under it, so the
	 * first cut gives files 1 and 2 with undoCount 2. Cutting after an undo sets undoCount to the
	 * new, lower index, so later snapshots can no longer be redone.
	 */
	private Bitmap cutOutColors(Bitmap sourceBitmap, int minRed, int maxRed,
			int minGreen, int maxGreen, int minBlue, int maxBlue) {
		if (sourceBitmap == null)
			return null;
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();
		int[] pixels = new int[width * height];
		sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		
		if(undoIndex == 1)
		{
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		saveTempBitmap(bitmap);
		}
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				// Row-major index: pixel (x=3, y=2) in a 10 px wide image is 2*10+3 = 23.
				int index = y * width + x;
				if (Color.red(pixels[index]) >= minRed
						&& Color.red(pixels[index]) <= maxRed
						&& Color.green(pixels[index]) >= minGreen
						&& Color.green(pixels[index]) <= maxGreen
						&& Color.blue(pixels[index]) >= minBlue
						&& Color.blue(pixels[index]) <= maxBlue) {
					pixels[index] = Color.TRANSPARENT;
				}
			}
		undoIndex++;
		undoCount = undoIndex;
		Bitmap resultBitmap = Bitmap.createBitmap(pixels, width, height,
				Bitmap.Config.ARGB_8888);
				saveTempBitmap(resultBitmap);
		return resultBitmap;
	}

	
	/**
	 * Writes the bitmap as cut_out_temp_<undoIndex>.png in Temp at the external storage root,
	 * creating the folder if needed; it reads undoIndex from the field, so callers set the index
	 * before calling (undoIndex 3 gives cut_out_temp_3.png). A null or recycled bitmap is skipped.
	 * PNG is lossless, so the quality value 100 has no effect.
	 */
	private void saveTempBitmap(Bitmap cutOut) {
		if (cutOut != null && !cutOut.isRecycled()) {
			String path = Environment.getExternalStorageDirectory() + "";
			File tempDir = new File(path + "/Temp");
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
			String fileName = String.format("%s_%d.png", "cut_out_temp",
					undoIndex);

			final File tmpFile = new File(tempDir, fileName);

				try {
						FileOutputStream fOut = new FileOutputStream(tmpFile);

						cutOut
								.compress(Bitmap.CompressFormat.PNG, 100, fOut);
						fOut.close();

				} catch (Throwable e) {
					// saving an undo step is best effort
				}
		}
	}


	/**
	 * Draws the bitmap through matrix, then concatenates the same matrix so paths and cursor
	 * shapes held in bitmap coordinates line up with it on screen. On the software layer the CLEAR
	 * strokes wipe the bitmap pixels already drawn beneath them.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
		// save and the matching restore at the end undo the concat, so the matrix does not pile up
		// on the canvas between draws.
		canvas.save();
		
        if (bitmap != null && canvas != null) {

			if (drawCanvas == null)
				drawCanvas = new Canvas(bitmap);
			
			drawCanvas.drawColor(0xFFAAAAAA);

			clipBounds = canvas.getClipBounds();
			
			 canvas.drawBitmap(bitmap, matrix, bitmapPaint);
			 
			 canvas.concat(matrix);
			 // completedPaths and strokePaints are filled together in ACTION_UP, so they hold one
			 // stroke and its paint at the same index.
			 for (int  i = 0; i < strokePaints.size(); i++){
				// Finished strokes are drawn with their own saved paints, so a later brush-size
				// change leaves their width as it was.
				canvas.drawPath(completedPaths.get(i),strokePaints.get(i));
			}
			 
			// The stroke in progress is drawn with the live paint, so erasing shows while the
			// finger moves.
			canvas.drawPath(currentPath, erasePaint);

			// Auto-erase mode turns the other two flags off, hides the brush circle and draws a
			// crosshair whose arms reach brushSize/2 from the cursor, leaving a 2 px gap at the
			// centre.
			if (EraserActivity.autoEraseMode) {

					EraserActivity.eraseMode = false;
					EraserActivity.zoomMode = false;

					brushCirclePaint.setColor(Color.TRANSPARENT);

		            canvas.drawLine(touchX-brushSize/2, touchY, touchX-2.0f, touchY, crosshairPaint);
	    			canvas.drawLine(touchX+2.0f, touchY, touchX+brushSize/2, touchY, crosshairPaint);
	    			canvas.drawLine(touchX, touchY-brushSize/2, touchX, touchY-2.0f, crosshairPaint);
	    			canvas.drawLine(touchX, touchY+2.0f, touchX, touchY+brushSize/2, crosshairPaint);
	
		            }
			 
			  // Red dot under the finger, then the brush circle at the offset cursor, where
			  // erasing takes effect.
			  canvas.drawCircle(centerX,centerY, pointerRadius, cursorFillPaint);

				canvas.drawCircle(touchX, touchY, brushSize/2, brushCirclePaint);
				
				drawCanvas.drawColor(Color.RED);
				
			 // Requesting another frame from inside onDraw keeps the view redrawing continuously.
			 invalidate();  
		}
		
		canvas.restore();
		
		invalidate();

		}

		
	float pinchSpacing;

	/**
	 * Turns a double tap into an animated zoom centred on the tapped point, handled by scaleTask.
	 */
	final class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (!animating) {
	            scaleStep = 1.0f;

	            animating = true;
	            pivotX = e.getX();
	            pivotY = e.getY();

	 // Zooms in to maxScale unless already within 0.1 of it, in which case it zooms out to
	 // minScale: 1.0 goes to 8, 7.95 goes back to the minimum.
	 if (Math.abs(currentScale - maxScale) > 0.1) 
	 {
		 targetScale = maxScale;
	  } 
	 else {
		 targetScale = minScale;
	 }
	 
	 scaleRatio = targetScale / currentScale;

	            // Removing pending callbacks first keeps only one scaleTask chain running.
	            handler.removeCallbacks(scaleTask);
	            handler.post(scaleTask);

				System.out.println("Entered MyGestureDetector");
	        }
			
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning false lets gestureDetector.onTouchEvent report a plain down as unhandled,
			// so onTouchEvent's own switch still sees ACTION_DOWN and starts a drag.
			return false;
		}

		@Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        return super.onFling(e1, e2, velocityX, velocityY);
	    }

	}

	

	/**
	 * Stores the new view size and, if sourceBitmap is set, fits the image again. In fit mode, an
	 * image wider than the view is scaled to the view width and centred vertically: a 2160x1000
	 * image in a 1080x1920 view gets scale 0.5, height 500 and y offset (1920-500)/2 = 710.
	 * Otherwise it is scaled to the view height and centred horizontally: 600x1200 gets scale 1.6,
	 * width 960 and x offset 60. The offsets use integer division.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		 viewWidth = w;
		 viewHeight = h;

		    if (sourceBitmap!=null) {
		        drawCanvas = new Canvas (Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888)); 
   
		        final int drawableHeight = sourceBitmap.getHeight();
		        final int drawableWidth  = sourceBitmap.getWidth();
		        
		        if (fitMode == 0 ) {		            
		            if ( drawableWidth > viewWidth ) {
		                currentScale =  (float)viewWidth / (float) drawableWidth;                    
		                int imgHeight = (int) ( drawableHeight * currentScale );
		                imageOffsetY = ( viewHeight - imgHeight ) / 2;
		                imageOffsetX = 0f;                              
		                matrix.setScale( currentScale, currentScale );
		                matrix.postTranslate ( imageOffsetX, imageOffsetY );                    
		            } else {
		                currentScale =  (float)viewHeight / (float) drawableHeight;  
		                int imgWidth = (int) ( drawableWidth * currentScale );
		                imageOffsetX = ( viewWidth - imgWidth ) / 2;
		                imageOffsetY = 0;
		                matrix.setScale( currentScale, currentScale );
		                matrix.postTranslate ( imageOffsetX, imageOffsetY );   
		            }    
		            // The fitted scale becomes the floor, so a pinch cannot shrink the image below
		            // the size that fits the view.
		            minScale = currentScale;
		            
		        } else {		     
		        	
		            if ( drawableWidth > viewWidth ) {
		                imageOffsetY = ( viewHeight - drawableHeight ) / 2;
		                imageOffsetX = 0f;
		                matrix.postTranslate( 0, imageOffsetY );
		            }
		            else {
		                imageOffsetX = ( viewWidth - drawableWidth ) / 2;
		                imageOffsetY = 0f;
		                matrix.postTranslate( imageOffsetX, 0 );
		            }
		            currentScale = minScale = 1f;
		        }
		        invalidate();
		    
		    System.out.println("Entered onSizeChanged");
	}
           
}
	
	
	/**
	 * cursorFillPaint draws the red dot under the finger, brushCirclePaint the circle at the
	 * cursor, and crosshairPaint the auto-erase crosshair.
	 */
	public Paint cursorFillPaint;

	Paint auxPaint;
	public Paint brushCirclePaint;
	public Paint bitmapPaint;

	public Paint crosshairPaint;

	/**
	 * Finished manual-erase strokes in bitmap coordinates, index-matched with strokePaints;
	 * strokeCount is their number after the last finger lift.
	 */
	public ArrayList<Path> completedPaths = new ArrayList<Path>();
	public ArrayList<Path> undonePaths = new ArrayList<Path>();
	int strokeCount = 0;

	float density;

	/**
	 * Stores the size as both the current and the original brush size, then lets drawBrushCircle
	 * divide it by the zoom: 60 at zoom 2 gives a 30 px stroke in bitmap units, which appears 60
	 * px wide on screen.
	 */
	public void setBrushSize(int size) {

		brushSize = size;
		originalbrushSize = size;
		drawBrushCircle();
		erasePaint.setStrokeWidth(brushSize);
		
		  drawCanvas.drawLine(touchX-10.0f, touchY, touchX-2.0f, touchY,
          crosshairPaint);
          drawCanvas.drawLine(touchX+2.0f, touchY, touchX+10.0f, touchY,
          crosshairPaint);
          drawCanvas.drawLine(touchX, touchY-10.0f, touchX, touchY-2.0f,
          crosshairPaint);
          drawCanvas.drawLine(touchX, touchY+2.0f, touchX, touchY+10.0f,
          crosshairPaint);
        
		this.drawCanvas.drawCircle(touchX, touchY, brushSize/2, brushCirclePaint);
	}


	/**
	 * Only true has an effect, bringing back the red dot and blue brush circle; false changes
	 * nothing.
	 */
	public void setEraseMode(boolean eraseMode) {
		if (eraseMode) {

			cursorFillPaint.setColor(Color.RED);
			brushCirclePaint.setColor(Color.BLUE);
		}
	}
	
	
	/**
	 * Only true has an effect, hiding both cursor shapes while panning and zooming; false changes
	 * nothing.
	 */
	public void setZoomMode(boolean zoomMode) {
		if (zoomMode) {

			cursorFillPaint.setColor(Color.TRANSPARENT);
			brushCirclePaint.setColor(Color.TRANSPARENT);
		}
	}

	public void setThresholdSize(int thresholdSize) {
		this.thresholdSize = thresholdSize;
	}
	

	float startSpacing = 1;

	 /**
	  * Returning false makes the view fall through to onTouchEvent, where all touch handling
	  * lives.
	  */
	 @Override
	 public boolean onTouch(View v, MotionEvent event) { 
	 
		    return false; 

}

	/**
	 * Converts the finger position to bitmap coordinates, updates the cursor, then acts by mode:
	 * zoom mode pans and pinches the matrix, auto-erase mode erases by color when the finger
	 * lifts, and erase mode records the stroke. Zoom mode is checked first and returns, so it wins
	 * if several flags are set.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// map the touch point into bitmap coordinates
		matrix.getValues(touchMatrixValues);
		// Inverts scale-plus-translate: bitmap x = (screen x - transX) / scale, e.g. screen 300
		// with scale 2 and transX 100 gives 100. The scale is uniform, so MSCALE_Y serves both
		// axes.
		centerX = event.getX() * (1.0f / touchMatrixValues[Matrix.MSCALE_Y]) - touchMatrixValues[Matrix.MTRANS_X] / touchMatrixValues[Matrix.MSCALE_Y];
		centerY = event.getY() * (1.0f / touchMatrixValues[Matrix.MSCALE_Y]) - touchMatrixValues[Matrix.MTRANS_Y] / touchMatrixValues[Matrix.MSCALE_Y];

		if (currentScale == 0.0f) {
			zoomScale = 1.0f;
		} else {
			zoomScale = currentScale;
		}

		touchX = centerX;
		// drawOffsetCircle below replaces this touchY with centerY - offsetDistance / zoomScale,
		// so at zoom 2 an offset of 170 becomes 85 bitmap pixels, still 170 on screen.
		touchY = centerY - offsetDistance;
		System.out.println("touchX" + touchX + "touchY" + touchY);

		drawBrushCircle();
		drawOffsetCircle();

		if (EraserActivity.zoomMode) {
			// A double tap consumed by the detector, or a running animation, skips the drag and
			// pinch handling for this event.
			if (!gestureDetector.onTouchEvent(event) && !animating) {
				touch = true;
				float[] matrixValues = new float[9];
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						if (!animating) {
							savedMatrix.set(matrix);
							start.set(event.getX(), event.getY());
							mode = DRAG;
						}
						break;
					case MotionEvent.ACTION_UP:
					// Any lifted finger ends the gesture, copies the matrix into the offset and
					// scale fields, and starts the snap back inside the view.
					case MotionEvent.ACTION_POINTER_UP:
						mode = NONE;
						matrix.getValues(matrixValues);
						imageOffsetX = matrixValues[Matrix.MTRANS_X];
						imageOffsetY = matrixValues[Matrix.MTRANS_Y];
						currentScale = matrixValues[Matrix.MSCALE_X];
						if (!animating) {
							checkImageConstraints();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						// Each pinch move starts again from savedMatrix, so the scale is current
						// spacing over starting spacing, clamped to the bounds. With savedMatrix
						// at scale 4, maxScale 8 and a spacing ratio of 3, the product 12 is too
						// large, so the matrix is scaled by 8/4 = 2 and ends exactly at 8.
						if (mode == ZOOM && !animating) {
							pinchSpacing = spacing(event);
							// Spacing of 10 px or less is ignored, which keeps the ratio away from
							// near-zero distances.
							if (pinchSpacing > 10.0f) {
								matrix.set(savedMatrix);
								float scale = pinchSpacing / startSpacing;
								matrix.getValues(matrixValues);
								currentScale = matrixValues[Matrix.MSCALE_X];
								System.out.println(" @@@@@@@@@ " + currentScale);
								if (currentScale * scale <= minScale) {
									System.out.println("##### min" + scale * currentScale + "min" + minScale);
									matrix.postScale(minScale / currentScale, minScale / currentScale, mid.x, mid.y);
								} else if (currentScale * scale < maxScale) {
									System.out.println("##### scale" + scale);
									matrix.postScale(scale, scale, mid.x, mid.y);
									System.out.println();
								} else {
									System.out.println("##### max" + scale * currentScale + "max" + maxScale);
									matrix.postScale(maxScale / currentScale, maxScale / currentScale, mid.x, mid.y);
								}
								matrix.getValues(matrixValues);
								imageOffsetX = matrixValues[Matrix.MTRANS_X];
								imageOffsetY = matrixValues[Matrix.MTRANS_Y];
								currentScale = matrixValues[Matrix.MSCALE_X];
								break;
							}
						}
						// after a pinch the lifted finger ends the gesture, so the other one does not drag
						if (mode == NONE) break;
						// drag the image
						matrix.set(savedMatrix);
						// Translation equals the finger's total movement since ACTION_DOWN,
						// applied to the matrix saved then.
						matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
						matrix.getValues(matrixValues);
						imageOffsetX = matrixValues[Matrix.MTRANS_X];
						imageOffsetY = matrixValues[Matrix.MTRANS_Y];
						currentScale = matrixValues[Matrix.MSCALE_X];
						System.out.println(" curX :---- " + imageOffsetX + " curY :---- " + imageOffsetY);
						System.out.println("Entered DRAG");
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						// The starting spacing is the divisor for every pinch move; it must exceed
						// 10 px before ZOOM begins.
						startSpacing = spacing(event);
						if (startSpacing > 10.0f) {
							savedMatrix.set(matrix);
							mid.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
							mode = ZOOM;
						}
						break;
					default:
						break;
				}
			}
			return true;
		}

		if (EraserActivity.autoEraseMode) {
			brushCirclePaint.setColor(Color.TRANSPARENT);
			cursorFillPaint.setColor(Color.RED);

			drawCanvas.drawLine(touchX-brushSize/2, touchY, touchX-2.0f, touchY, crosshairPaint);
			drawCanvas.drawLine(touchX+2.0f, touchY, touchX+brushSize/2, touchY, crosshairPaint);
			drawCanvas.drawLine(touchX, touchY-brushSize/2, touchX, touchY-2.0f, crosshairPaint);
			drawCanvas.drawLine(touchX, touchY+2.0f, touchX, touchY+brushSize/2, crosshairPaint);
			crosshairPaint.setColor(Color.RED);

			// The action is compared unmasked; only ACTION_UP erases, while DOWN and MOVE just
			// redraw the crosshair at the new cursor position.
			if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (touchY > bitmap.getHeight()) {
						System.out.println("     ");
					}
					try {
						// erase every pixel whose color is within the threshold of the touched one
						int pixel = bitmap.getPixel((int) touchX, (int) touchY);
						int red = Color.red(pixel);
						int green = Color.green(pixel);
						int blue = Color.blue(pixel);
						System.out.println("### r g b " + red + " " + green + " " + blue);
						// Bounds may fall below 0 or above 255, which only widens the match: red
						// 10 with threshold 20 gives -10..30, which matches 0..30.
						redMin = red - thresholdSize;
						redMax = thresholdSize + red;
						greenMin = green - thresholdSize;
						greenMax = thresholdSize + green;
						blueMin = blue - thresholdSize;
						blueMax = thresholdSize + blue;
						// A pixel with all three channels 0, including an already erased
						// transparent one, starts no cut, so tapping a cleared area does nothing.
						if (red != 0 || green != 0 || blue != 0) {
							try {
								bitmap = cutOutColors(bitmap, redMin, redMax, greenMin, greenMax, blueMin, blueMax);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
						drawCanvas.drawBitmap(bitmap, 0, 0, erasePaint);
						invalidate();
					} catch (Exception e) {
						// touches outside the bitmap are ignored
					}
				}
			} else {
				cursorFillPaint.setColor(Color.RED);
				crosshairPaint = new Paint();
				crosshairPaint.setColor(Color.RED);
				crosshairPaint.setStrokeWidth(3.0f);
				drawCanvas.drawLine(touchX-brushSize/2, touchY, touchX-2.0f, touchY, crosshairPaint);
				drawCanvas.drawLine(touchX+2.0f, touchY, touchX+brushSize/2, touchY, crosshairPaint);
				drawCanvas.drawLine(touchX, touchY-brushSize/2, touchX, touchY-2.0f, crosshairPaint);
				drawCanvas.drawLine(touchX, touchY+2.0f, touchX, touchY+brushSize/2, crosshairPaint);
				invalidate();
			}
		} else if (EraserActivity.eraseMode) {
			cursorFillPaint.setColor(Color.RED);
			brushCirclePaint.setColor(Color.BLUE);
			crosshairPaint.setColor(Color.TRANSPARENT);
			drawCanvas.drawCircle(centerX, centerY, pointerRadius, cursorFillPaint);
			drawCanvas.drawCircle(touchX, touchY, brushSize/2, brushCirclePaint);
			invalidate();

			int action = event.getAction();
			if (action != MotionEvent.ACTION_POINTER_DOWN) {
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						currentPath.moveTo(touchX, touchY);
						break;
					case MotionEvent.ACTION_UP: {
						// keep the finished stroke with a copy of its paint
						Paint strokePaint = new Paint();
						strokePaint.set(erasePaint);
						strokePaints.add(strokePaint);
						// The finished Path object moves into the list and a new one takes its
						// place, so later moves cannot change a stored stroke.
						completedPaths.add(currentPath);
						currentPath = new Path();
						strokeCount = completedPaths.size();
						currentPath.reset();
						break;
					}
					case MotionEvent.ACTION_MOVE:
						currentPath.lineTo(touchX, touchY);
						break;
					default:
						// Other unmasked actions, such as ACTION_CANCEL, return false at once
						// without the final invalidate.
						return false;
				}
			} else {
				System.out.println("bleh");
			}
		}
		invalidate();
		return true;
	}
	 
	 
	 /**
	  * Works only once sourceBitmap is set. It first scales up around the view centre if the image
	  * is below minScale, then picks target offsets: an image smaller than the view on an axis is
	  * centred; a larger one keeps its edges outside the view. With a 1080 px view and a 2000 px
	  * scaled image, freeWidth is -920, so an x offset of 50 moves to 0 and one of -1000 moves to
	  * -920. positionTask then animates there after 100 ms.
	  */
	 public void checkImageConstraints() {
		    if (sourceBitmap!=null) {
		        float[] matrixValues = new float[9];
		        matrix.getValues(matrixValues);
		            
		            currentScale = matrixValues[Matrix.MSCALE_X]; //x-scale 
		            if (currentScale < minScale) {
		                float scale = minScale / currentScale;
		                matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
		                invalidate();
		            }

		    	
		        // get the current values (because of the scale possibly changed)
		        matrix.getValues(matrixValues);
		        // The scale may have just changed, so the offsets are read again before the free
		        // space is computed.
		        currentScale = matrixValues[Matrix.MSCALE_X];
		        imageOffsetX = matrixValues[Matrix.MTRANS_X];
		        imageOffsetY = matrixValues[Matrix.MTRANS_Y];
		        
		        // space left in the view around the scaled image
		        final int freeWidth = viewWidth - (int)(sourceBitmap.getWidth() * currentScale);
		        // Free space is view size minus scaled image size; a negative value means the
		        // image overflows that axis.
		        final int freeHeight = viewHeight - (int)(sourceBitmap.getHeight() * currentScale);
		        
		        if ( freeWidth >= 0 ) {
		            minOffsetX = freeWidth / 2;
		        } else if ( imageOffsetX > 0 ) {
		            minOffsetX = 0;
		        } else if ( imageOffsetX < freeWidth ) {
		            minOffsetX = freeWidth;
		        }  else {
		            minOffsetX = imageOffsetX;
		        }
		        if ( freeHeight >= 0) {
		            minOffsetY = freeHeight / 2;
		        } else if (imageOffsetY > 0) {
		            minOffsetY = 0;
		        }  else {
		            minOffsetY = imageOffsetY;
		            if (imageOffsetY < freeHeight) {
		                minOffsetY = freeHeight;
		            }
		            System.out.println("Entered checkImageConstraints");
		        }
		        
		        // animating stays true until positionTask reaches its target, which holds off
		        // pinch and drag meanwhile.
		        animating = true;	
			    handler.removeCallbacks(positionTask);
			    handler.postDelayed(positionTask, 100);
		        System.out.println("Entered checkImageConstraints");
		    }
		}
	 
	 
/**
 * Handler() binds to the Looper of the thread that constructs the view, so the animation runnables
 * run on that thread.
 */
public Handler handler=  new Handler();
	
	/**
	 * Each tick moves the matrix 30% of the remaining gap toward the target offsets and runs again
	 * after 25 ms, so a 100 px gap shrinks to 70, 49, 34 and so on. Once both gaps are under 5 px
	 * it jumps the rest of the way and clears animating.
	 */
	public Runnable positionTask = new Runnable() {
		
		@Override
	    public void run() {
			
	        if ( Math.abs( minOffsetX - imageOffsetX ) >= 5 ||  Math.abs( minOffsetY - imageOffsetY ) >= 5 ) {
	            
	            animating = true;
	            
	            float[] matrixValues = new float[9];
	            
	            matrix.getValues(matrixValues);
	            
	            currentScale = matrixValues[Matrix.MSCALE_X];
	            imageOffsetX = matrixValues[Matrix.MTRANS_X];
	            imageOffsetY = matrixValues[Matrix.MTRANS_Y];
	            
	            matrix.postTranslate( (minOffsetX - imageOffsetX) * 0.3f, (minOffsetY - imageOffsetY) * 0.3f );
	            
	            handler.postDelayed(this, 25);
	            
	        } else {
				animating = false;

    			handler.removeCallbacks(positionTask);

	            float[] matrixValues = new float[9];
	            
	            matrix.getValues(matrixValues);
	            
	            currentScale = matrixValues[Matrix.MSCALE_X];
	            imageOffsetX = matrixValues[Matrix.MTRANS_X];
	            imageOffsetY = matrixValues[Matrix.MTRANS_Y];
	            
	            matrix.postTranslate( (minOffsetX - imageOffsetX), (minOffsetY - imageOffsetY) );
	        }
	        invalidate();
	        System.out.println("Entered mUpdateImagePositionTask");
	    }
	};
	 
	 /**
	  * Eases currentScale toward targetScale every 15 ms around the double-tap point. Zooming in,
	  * the step is 1 + 0.2*(ratio - 1): from 1 to 8 the first step is 2.4, the next about 1.47.
	  * Zooming out, it is 1 - (1 - ratio)*0.5: from 8 to 0.5 the first step is about 0.53. A step
	  * that would pass the target is undone and set to 1, which ends the run. Within 5% of the
	  * target, the exact remaining ratio is applied and checkImageConstraints recentres the image.
	  */
	 public Runnable scaleTask = new Runnable() {
		 
		 @Override
		 public void run() {
		        float targetRatio = targetScale / currentScale;		        

		        if ( Math.abs(targetRatio - 1) > 0.05 ) {
		            animating = true;
		            if (targetScale > currentScale ) {
		                scaleStep =1 + 0.2f * (targetRatio - 1 );
		                currentScale = currentScale * scaleStep;
		                if (currentScale > targetScale) {
		                    currentScale =  currentScale / scaleStep;
		                    scaleStep = 1;
		                }
		            } else {
		                scaleStep = 1 - (1  - targetRatio) * 0.5f;
		                currentScale = currentScale * scaleStep;
		                if (currentScale < targetScale) {
		                    currentScale =  currentScale / scaleStep;
		                    scaleStep = 1;
		                }
		            }
		            
		            if (scaleStep != 1) {
		            	
		                matrix.postScale ( scaleStep, scaleStep, pivotX, pivotY );
		                handler.postDelayed(this, 15);
		                invalidate();
		            } else {            
		                animating = false;		            
			            scaleStep = 1;

			            matrix.postScale ( targetScale / currentScale, targetScale / currentScale, pivotX, pivotY );
			            currentScale = targetScale;
			            
	    	            handler.removeCallbacks(scaleTask);
	
		                invalidate();
		                checkImageConstraints();
		            }
		            System.out.println("Entered mUpdateImageScale");
		        } else {		            
		            animating = false;
		            
		            scaleStep = 1;

		            matrix.postScale ( targetScale / currentScale, targetScale / currentScale, pivotX, pivotY );
		            currentScale = targetScale;
		            
	            handler.removeCallbacks(scaleTask);

		            invalidate();
		            checkImageConstraints();
		            System.out.println("Entered mUpdateImageScale");
		        }
		    }
		};

	 
	/**
	 * Sets sourceBitmap and fits it to the current view size the same way onSizeChanged does,
	 * starting from a reset matrix; the edited bitmap field is left as it is. Before layout
	 * getWidth and getHeight return 0, and onSizeChanged fits again once the real size is known.
	 * In 1:1 mode only the offset on the axis where the image fits inside the view goes into the
	 * matrix.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		
        if (bitmap != null) {
            sourceBitmap = bitmap;
            
            this.viewWidth  = getWidth();
            this.viewHeight = getHeight();

            final int drawableHeight = sourceBitmap.getHeight();
            final int drawableWidth  = sourceBitmap.getWidth();

            matrix.reset();
            if (fitMode == 0) {		            
                if ( drawableWidth > viewWidth ) {
                    currentScale =  (float)viewWidth / (float) drawableWidth;                    
                    int imgHeight = (int) ( drawableHeight * currentScale );
                    imageOffsetY = ( viewHeight - imgHeight ) / 2;
                    imageOffsetX = 0;                              
                    matrix.setScale( currentScale, currentScale );
                    matrix.postTranslate ( imageOffsetX, imageOffsetY );                    
                } else {
                    currentScale =  (float)viewHeight / (float) drawableHeight;  
                    int imgWidth = (int) ( drawableWidth * currentScale );
                    imageOffsetX = ( viewWidth - imgWidth ) / 2;
                    imageOffsetY = 0;
                    matrix.setScale( currentScale, currentScale );
                    matrix.postTranslate ( imageOffsetX, imageOffsetY );   
                }    
                minScale = currentScale;
            } else {		     
            	
                if ( drawableWidth > viewWidth ) {	
                	imageOffsetX = 0;
                	
                	if ( drawableHeight > viewHeight ) {
                		imageOffsetY = 0;
                	}
                	else {
                		imageOffsetY = ( viewHeight - drawableHeight ) / 2;
                	}
                	
                    matrix.postTranslate( 0, imageOffsetY );
                }
                else {
                	
                	imageOffsetX = ( viewWidth - drawableWidth ) / 2;
                	
                	if ( drawableHeight > viewHeight ) {
                		imageOffsetY = 0;
                	}
                	else {
                		imageOffsetY = ( viewHeight - drawableHeight ) / 2;
                	}
                    matrix.postTranslate( imageOffsetX, 0  );

                }
                currentScale = minScale = 1;
            }
        }
      
		invalidate();
    }

	/**
	 * Stores the new finger-to-cursor distance and moves the cursor to match; drawOffsetCircle
	 * then converts the distance to bitmap units at the current zoom.
	 */
	public void setOffsetDistanceSize(int distance) {
		this.offsetDistance = distance;
		touchX = centerX;
		touchY = centerY - distance;
		drawOffsetCircle();
        drawCanvas.drawLine(touchX-brushSize/2, touchY, touchX-2.0f, touchY,
        		crosshairPaint);
		drawCanvas.drawLine(touchX+2.0f, touchY, touchX+brushSize/2, touchY,
				crosshairPaint);
		drawCanvas.drawLine(touchX, touchY-brushSize/2, touchX, touchY-2.0f,
				crosshairPaint);
		drawCanvas.drawLine(touchX, touchY+2.0f, touchX, touchY+brushSize/2,
				crosshairPaint);
		
		this.drawCanvas.drawCircle(touchX, touchY, offsetDistance, brushCirclePaint);
	}

	/**
	 * Clears the off-screen canvas and rescales the dot and the brush to the zoom so they keep the
	 * same on-screen size: originalbrushSize 80 at zoom 2 becomes 40, and the int cast truncates
	 * 80/3 to 26. The new width also goes to erasePaint, which later strokes copy.
	 */
	public void drawBrushCircle()
	{
		drawCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		pointerRadius = 10.0f/zoomScale;
		drawCanvas.drawCircle(centerX,centerY, pointerRadius, cursorFillPaint);
		
		brushSize = originalbrushSize;
		brushSize =  (int) (brushSize/zoomScale);
		erasePaint.setStrokeWidth(brushSize);
		
		
		
		drawCanvas.drawCircle(touchX, touchY, brushSize, brushCirclePaint);
		
	}
	
	/**
	 * Converts offsetDistance to bitmap units and moves the cursor up from the finger by that
	 * much: 170 at zoom 2 gives 85.
	 */
	public void drawOffsetCircle()
	{
		drawCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		
		scaledOffset =  (int) (offsetDistance/zoomScale);

		touchY = centerY - scaledOffset;
		
		drawCanvas.drawCircle(touchX, touchY, offsetDistance, brushCirclePaint);
		
	}
	/**
	 * Renders the view into a bitmap the size of the scaled image. The matrix is moved to the
	 * origin so the image fills it, then moved back by the same amount, which restores it exactly
	 * because only translation changed. A 1000x800 bitmap shown at scale 0.5 yields 500x400.
	 * createBitmap throws if either size truncates to 0. The result is also written to sign.png at
	 * the storage root; a write error is printed, and the bitmap is returned anyway.
	 */
	public Bitmap getEditedBitmap()
	{
		// The cursor paints stay transparent after this returns, until setEraseMode or a
		// touch recolors them.
		cursorFillPaint.setColor(Color.TRANSPARENT);

		brushCirclePaint.setColor(Color.TRANSPARENT);

		crosshairPaint.setColor(Color.TRANSPARENT);
		float[] values = new float[9];
        matrix.getValues(values);
        
        float curX = values[Matrix.MTRANS_X];
        float curY = values[Matrix.MTRANS_Y];
        
        float width = values[Matrix.MSCALE_X] * (float)bitmap.getWidth();
        float height = values[Matrix.MSCALE_Y] * (float)bitmap.getHeight();
        
        matrix.postTranslate( (0 - curX), (0 - curY) );
        
		System.out.println("Global x :" +curX+ "Global y :" +curY+ "@@@@@@Width:" +width+ "@@@@@@Height:" +height+ "x---" +debugX+ "y--" +debugY);
        
        invalidate();
        
        signBitmap = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);
        
		draw( new Canvas(signBitmap) );

		   matrix.postTranslate( curX, curY );
		   
		   try
           {   
               FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/sign.png"));
               signBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
               out.close();
           } 
           catch (Exception e) 
           {
               e.printStackTrace();   
           }
		   
		   return signBitmap; 
		     
	}


	/**
	 * Steps back one snapshot and decodes it: undoIndex 3 becomes 2 and loads cut_out_temp_2.png.
	 * The result may be null if the file cannot be decoded. It does not replace the bitmap field,
	 * so the caller has to apply it. undoCount stays the same, so redo can go forward again.
	 */
	public Bitmap getUndoImage(){
		String path = Environment.getExternalStorageDirectory() + "";
		File tempDir = new File(path + "/Temp");
		
		 String fileName;
		if (tempDir.exists()) {
			
			if(undoIndex > 1)
			{
				undoIndex--;
				fileName = String.format("%s_%d.png",
						"cut_out_temp", undoIndex);  
				
				final File tmpFile = new File(tempDir, fileName);
				 
				Bitmap myBitmap = BitmapFactory.decodeFile(tmpFile.getAbsolutePath());
				
				return myBitmap;
			}
			
		}
		
		// Reached only when the Temp folder does not exist or undoIndex is already 1, the original.
		Toast.makeText(getContext(), "Its Original Image No need Undo", Toast.LENGTH_SHORT).show();
		
		return null;
		
		}
	
	
/**
 * Loads the next saved snapshot while undoIndex is below undoCount: index 2 with count 3 loads
 * cut_out_temp_3.png. At the newest snapshot, or without the Temp folder, it shows the same toast
 * as undo and returns null.
 */
public Bitmap getRedoImage(){
		
		String path = Environment.getExternalStorageDirectory() + "";
		File tempDir = new File(path + "/Temp");
		
		 String fileName;
		if (tempDir.exists()) {
			
			if(undoIndex < undoCount)
			{
				// Step forward one file, mirroring getUndoImage, while a later cut is saved.
				undoIndex++;
				fileName = String.format("%s_%d.png",
						"cut_out_temp", undoIndex);  
				
				final File tmpFile = new File(tempDir, fileName);
				 
				Bitmap myBitmap = BitmapFactory.decodeFile(tmpFile.getAbsolutePath());
				
				return myBitmap;
			}
			
		}
		
		Toast.makeText(getContext(), "Its Original Image No need Undo", Toast.LENGTH_SHORT).show();
		
		return null;
		
		}

}
