/*
 * Runs the screen where the user erases parts of a photo before it moves on. onCreate picks the
 * source bitmap from AppSettings and places an EraserView under the tool bar. It wires three
 * sliders to the view's brush size, offset distance and threshold. The static mode flags and the
 * tool buttons switch between zoom, manual erase and auto-erase. Undo and redo work on the view's
 * path stacks or on saved snapshots, depending on the mode. On done, the edited bitmap is trimmed
 * to its opaque bounds and stored in AppSettings.croppedBitmap, then the screen either returns a
 * result or opens the next activity.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.SplashActivity;
import photoeditor.EraserView;

/**
 * Handles every button through onClick. The undo, redo, background and done buttons share one jump
 * Animation. Each click calls setAnimationListener, which replaces the previous listener, so a
 * button's action runs when its own jump finishes.
 */
public class EraserActivity extends AppCompatActivity implements View.OnClickListener {
	SeekBar brushSeekBar;
	SeekBar distanceSeekBar;
	SeekBar thresholdSeekBar;
	
	RelativeLayout seekbarLayout;
	RelativeLayout thresholdLayout;
	RelativeLayout backgroundLayout;
	RelativeLayout undoLayout;
	RelativeLayout redoLayout;
	RelativeLayout paintLayout;

	LinearLayout autoEraseLayout;
	LinearLayout eraseLayout;
	LinearLayout zoomLayout;
	LinearLayout brushLayout;
	
	ImageView backIcon;
	ImageView doneIcon;
	ImageView brushIcon;
	ImageView lightTransImage;
	private ImageView autoEraseIcon;
	private ImageView eraseIcon;
	private ImageView zoomIcon;
	
	
	TextView autoEraseText;
	TextView eraseText;
	TextView zoomText;
	TextView brushText;
	
	/**
	 * Takes the screen width at first and is then replaced in onCreate by the screen height minus
	 * the tool bar space. The pre-draw listener uses this value as the paint area height.
	 */
	int paintHeight;
	int screenHeight;
	public EraserView paintView;
	int brushSize;
	int offsetDistance;
	int thresholdSize;
	/**
	 * The three mode flags are static, so every instance and any other class read the same values.
	 * onCreate and the tool buttons set them so that exactly one is true.
	 */
	public static  boolean eraseMode = true;
	public static boolean zoomMode = true;
	public static boolean autoEraseMode = false;
	ProgressDialog progressDialog;
	public Animation animation;
	Bitmap bitmap;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both must be set before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_eraser);
		animation = AnimationUtils.loadAnimation(this, R.anim.jump);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		paintHeight = dm.widthPixels;
		screenHeight = dm.heightPixels;

		brushSeekBar = (SeekBar) findViewById(R.id.seek_brush);
		distanceSeekBar = (SeekBar) findViewById(R.id.seek_distance);
		thresholdSeekBar = (SeekBar) findViewById(R.id.seek_thresold);
		thresholdLayout = (RelativeLayout) findViewById(R.id.Threshold_layout);
		thresholdLayout.setVisibility(RelativeLayout.INVISIBLE);
		
		
		backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundlayout);
		undoLayout = (RelativeLayout) findViewById(R.id.undolayout);
		redoLayout = (RelativeLayout) findViewById(R.id.redolayout);
		autoEraseLayout = (LinearLayout)findViewById(R.id.l_autoerase);
		eraseLayout = (LinearLayout) findViewById(R.id.l_eraser);
		zoomLayout = (LinearLayout) findViewById(R.id.l_zoom);
		brushLayout = (LinearLayout) findViewById(R.id.l_brush);
		autoEraseIcon = (ImageView)findViewById(R.id.btnautoerase);
		eraseIcon = (ImageView) findViewById(R.id.btnerase);
		zoomIcon = (ImageView) findViewById(R.id.btnzoom);
		brushIcon = (ImageView) findViewById(R.id.btnbrush);
		
		autoEraseText = (TextView) findViewById(R.id.tvautoerase);
		eraseText = (TextView) findViewById(R.id.tverase);
		zoomText = (TextView) findViewById(R.id.tvzoom);
		brushText = (TextView) findViewById(R.id.tvbrush);
		
		
		seekbarLayout = (RelativeLayout) findViewById(R.id.seekbar_layout);
		seekbarLayout.setVisibility(RelativeLayout.INVISIBLE);
		lightTransImage = (ImageView) findViewById(R.id.light_trans);

		paintLayout = (RelativeLayout) findViewById(R.id.paintlayout);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		doneIcon = (ImageView) findViewById(R.id.iv_done);

		// The background button flips this value when its animation ends. Starting at 1
		// means the first flip picks transparent_2.
		AppSettings.backgroundPattern = 1;
		paintLayout.setBackgroundResource(R.drawable.transparent_1);
		backIcon.setOnClickListener(this);
		doneIcon.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);
		undoLayout.setOnClickListener(this);
		redoLayout.setOnClickListener(this);
		autoEraseLayout.setOnClickListener(this);
		eraseLayout.setOnClickListener(this);
		zoomLayout.setOnClickListener(this);
		brushLayout.setOnClickListener(this);

		// Runs the background case at once, which starts the jump. When the jump ends the pattern
		// flips, so the screen opens on transparent_2 rather than the transparent_1 set just
		// above.
		backgroundLayout.performClick();
		
		// Zoom is the starting tool. It is set after performClick because the background case does
		// not touch the mode flags.
		zoomMode = true;
		eraseMode = false;
		autoEraseMode = false;
		
		

		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.paintlayout);
		final int layoutWidth = getResources().getDisplayMetrics().widthPixels;
		// Keeps 120 dp for the bars. For example, at density 2.0 on a 1920 px tall screen this
		// gives 1920 - 240 = 1680 px.
		paintHeight = getResources().getDisplayMetrics().heightPixels
				- ((int) (120.0f * getResources().getDisplayMetrics().density));

		// Resizes the paint layout to full screen width by paintHeight just before its first draw,
		// when its measured size is known.
		layout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					int measuredHeight;
					int measuredWidth;

					public boolean onPreDraw() {
						// Removes itself first, so the resize runs once and the requestLayout
						// below does not call it again. Returning true lets the current frame
						// draw.
						layout.getViewTreeObserver().removeOnPreDrawListener(this);
						this.measuredHeight = layout.getMeasuredHeight();
						this.measuredWidth = layout.getMeasuredWidth();
						layout.getLayoutParams().width = layoutWidth;
						layout.getLayoutParams().height = paintHeight;
						layout.requestLayout();
						return true;
					}
				});

		try {
			// A zoomLevel of 1 edits the background bitmap; any other level edits the cropped
			// bitmap left by an earlier step. A constructor exception is only printed.
			if (AppSettings.zoomLevel == 1)
				paintView = new EraserView(EraserActivity.this,
						AppSettings.backgroundBitmap);
			else
				paintView = new EraserView(EraserActivity.this,
						AppSettings.croppedBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Inserts the view at index 0 so it sits under the layout's other children. The done
		// handler relies on this when it falls back to getChildAt(0).
		layout.addView(paintView, 0);
		this.paintView.setBackgroundColor(Color.TRANSPARENT);

		this.brushSeekBar.setMax(100);
		// setProgress runs before the listener is attached, so it fires no callback. brushSize
		// stays 0 and the view keeps its own default until the user moves the slider.
		this.brushSeekBar.setProgress(80);
		this.brushSeekBar.setVisibility(SeekBar.VISIBLE);
		this.brushSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						brushSize = progress;
						paintView.setBrushSize(brushSize);
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});

		this.distanceSeekBar.setMax(200);
		this.distanceSeekBar.setProgress(170);
		this.distanceSeekBar.setVisibility(SeekBar.VISIBLE);
		this.distanceSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Shifts the 0..200 slider range to 50..250, so the offset is never below
						// 50. A progress of 170 gives 220.
						offsetDistance = progress + 50;
						paintView.setOffsetDistanceSize(offsetDistance);
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});

		// The threshold range is 0..50, starting at the midpoint. As with the other sliders,
		// nothing reaches the view until the user drags.
		this.thresholdSeekBar.setMax(50);
		this.thresholdSeekBar.setProgress(25);
		this.thresholdSeekBar.setVisibility(SeekBar.VISIBLE);
		this.thresholdSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						thresholdSize = progress;
						paintView.setThresholdSize(thresholdSize);
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});
	}

	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; finish() is called again after it.
		super.onBackPressed();
		finish();
	}

	public void onDestroy() {
		try {
			// Clears the app cache directory when the screen closes. Failures are swallowed so
			// that teardown always reaches super.onDestroy.
			EraserActivity.deleteRecursive(getCacheDir());
		} catch (Exception e) {
		
		}

		// Asks the runtime to finalize and collect before the activity is torn down, after the
		// large bitmaps are no longer needed.
		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

	/**
	 * Deletes depth-first, because a directory can only be deleted once it is empty. It returns
	 * false for null or for a path that is neither a file nor a directory.
	 */
	private static boolean deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
			String[] children = fileOrDirectory.list();
			for (String child : children) {
				// Stops at the first child that cannot be deleted and leaves the rest in place, so
				// a false result may mean a partial delete.
				if (!deleteRecursive(new File(fileOrDirectory, child))) {
					return false;
				}
			}
			return fileOrDirectory.delete();
		} else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
			return fileOrDirectory.delete();
		}
		return false;
	}

	/**
	 * Returns the smallest sub-bitmap holding every pixel whose ARGB value is not 0. Each of the
	 * four scans can read up to width × height pixels with getPixel.
	 */
	public static Bitmap cropBitmap(Bitmap bitmap) {
	    
		// For a 100×100 bitmap with content in rows 5..54 and columns 10..89, the result is
		// createBitmap(bitmap, 10, 5, 80, 50).
		int w = bitmap.getWidth();
	    int h = bitmap.getHeight();

	    int cropW = 0;
	    int cropH = 0; 

	    int firstX = -1;
	    int lastX = 0;
	    int firstY = -1;
	    int lastY = 0;
	    int color = 0;

	    // Detect left edge; each scan goes on while its result is unset (-1 for the first edges,
	    // as 0 is a real bound)
	    for (int x = 0; x < w && firstX == -1; x++) {
	        for (int y = 0; y < h; y++){
	            color = bitmap.getPixel(x, y);
	            if (color != Color.TRANSPARENT){
	                firstX = x;
	                break;
	            }
	        }
	    }

	    // Detect right edge
	    for (int x = w - 1; x >= 0 && lastX == 0; x--){
	        for (int y = 0; y < h; y++){
	            color = bitmap.getPixel(x, y);
	            if (color != Color.TRANSPARENT){
	            	lastX = x;
	                break;
	            }
	        }
	    }

	    // Detect top edge
	    for (int y = 0; y < h && firstY == -1; y++){
	        for (int x = 0; x < w; x++){
	            color = bitmap.getPixel(x, y);
	            if (color != Color.TRANSPARENT){
	                firstY = y;
	                break;
	            }
	        }
	    }

	    // Detect bottom edge
	    for (int y = h - 1; y >= 0 && lastY == 0; y--){
	        for (int x = 0; x < w; x++){
	        	color = bitmap.getPixel(x, y);
	            if (color != Color.TRANSPARENT){
	            	lastY = y;
	                break;
	            }
	        }
	    }
	    // The bounds are inclusive: content in columns 10..89 gives a width of 80. An
	    // all-transparent bitmap leaves firstX at -1: it has nothing to keep and is handed on as it is.
	    if (firstX == -1)
	        return bitmap;
	    // Adds 1 because lastX and firstX are both inside the kept area. A single opaque column
	    // gives a width of 1, not 0.
	    cropW = lastX - firstX + 1;
	    cropH = lastY - firstY + 1;

	    // Crop away the transparent border
	    Bitmap newBitmap = Bitmap.createBitmap(bitmap, firstX, firstY, cropW, cropH);
	    return newBitmap;
	}
	
	/**
	 * Each tool case first calls resetTools to dim every icon and then lights its own icon. Undo
	 * and redo call it only after their animation.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backgroundlayout:
			resetTools();
			// The animation is started before its listener is set. Both happen in the same click,
			// before the first frame, so the end callback still arrives.
			backgroundLayout.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					resetTools();
					// Any pattern other than 1 or 2 leaves the background unchanged.
					if (AppSettings.backgroundPattern == 1) {
						paintLayout
								.setBackgroundResource(R.drawable.transparent_2);
						AppSettings.backgroundPattern = 2;
					} else if (AppSettings.backgroundPattern == 2) {
						paintLayout
								.setBackgroundResource(R.drawable.transparent_1);
						AppSettings.backgroundPattern = 1;
					}
				}
			});
			break;
		case R.id.iv_back:
			resetTools();
			onBackPressed();
			break;
		case R.id.iv_done:
			resetTools();
			// The work runs after the jump ends and then after a further one-second delay, which
			// gives the progress dialog time to appear before the bitmap is built.
			doneIcon.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					try {

						// When touch is set, this posts a scale-back to the view's default scale.
						// scaleRatio is target/current, so a current scale of 2 and a default of 1
						// give 0.5.
						if (paintView.touch) {
							EraserView eraserView = paintView;
							eraserView.scaleStep = 1.0f;
							Math.abs(eraserView.currentScale);
							eraserView.targetScale = eraserView.defaultScale;
							eraserView.scaleRatio = eraserView.targetScale / eraserView.currentScale;
							// Removes any queued scaleTask before posting, so only one scaling run
							// is pending at a time.
							eraserView.handler.removeCallbacks(eraserView.scaleTask);
							eraserView.handler.post(eraserView.scaleTask);
						}
						progressDialog = new ProgressDialog(
								EraserActivity.this, R.style.AppCompatAlertDialogStyle);
						progressDialog.setTitle("Please Wait");
						progressDialog.setMessage("Image is processing");
						progressDialog.show();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// Falls back to the drawing cache of the layout's first child, the
								// EraserView, when the view returns no edited bitmap.
								bitmap = paintView.getEditedBitmap();
								if (bitmap == null) {
									RelativeLayout layout = (RelativeLayout) findViewById(R.id.paintlayout);
									View view = layout.getChildAt(0);
									view.setDrawingCacheEnabled(true);
									bitmap = view.getDrawingCache();
								}
								
								// Trims the transparent border and shares the result through
								// AppSettings.croppedBitmap, which is where the next screen or the
								// caller reads it.
								bitmap = cropBitmap(bitmap);
								AppSettings.croppedBitmap = bitmap;
								
								// A zoomLevel of 2 means this screen was opened for a result: it
								// returns RESULT_OK to the caller. Any other level opens the frame
								// editor instead.
								if (AppSettings.zoomLevel == 2) {
									progressDialog.dismiss();
									setResult(RESULT_OK);
                                    finish();
								} else {
									Intent freeIntent = new Intent(EraserActivity.this,
											FrameFreeLandScapeActivity.class);
									startActivity(freeIntent);
									progressDialog.dismiss();
									finish();
						            
						            // Shows the interstitial ad loaded by the splash screen only
						            // if it has finished loading; otherwise the transition happens
						            // without it.
						            if(SplashActivity.interstitialAd.isLoaded()){
										SplashActivity.interstitialAd.show();
									}
								}
							}
						}, 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;
		case R.id.l_zoom:
			resetTools();
			zoomText.setTextColor(getResources().getColor(R.color.white));
			zoomIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_zoom));
			zoomMode = true;
			eraseMode = false;
			autoEraseMode = false;
			// Hides the brush slider panel. Zoom mode does not change the threshold panel.
			seekbarLayout.setVisibility(SeekBar.INVISIBLE);
			break;
		case R.id.l_autoerase:
			resetTools();
			autoEraseText.setTextColor(getResources().getColor(R.color.white));
			autoEraseIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_auto));
			zoomMode = false;
			eraseMode = false;
			autoEraseMode = true;
			// Draws the brush and offset circles, then hides the brush circle by making its paint
			// transparent.
			paintView.drawBrushCircle();
			paintView.drawOffsetCircle();
			paintView.brushCirclePaint.setColor(Color.TRANSPARENT);
			paintView.crosshairPaint.setColor(Color.RED);
			paintView.cursorFillPaint.setColor(Color.RED);
			paintView.cursorFillPaint.setColor(Color.RED);
			// Replaces the crosshair paint with a fresh red Paint that has a 3 px stroke, and
			// draws four segments straight onto the view's canvas. Each segment runs from half a
			// brush size away to 2 px from the touch point, leaving a 4 px gap. With a brush of
			// 80, the horizontal segments span touchX-40..touchX-2 and touchX+2..touchX+40.
			paintView.crosshairPaint = new Paint();
			paintView.crosshairPaint.setColor(Color.RED);
			paintView.crosshairPaint.setStrokeWidth(3f);
			paintView.drawCanvas.drawLine(paintView.touchX - paintView.brushSize / 2, paintView.touchY, paintView.touchX - 2.0f, paintView.touchY, paintView.crosshairPaint );
			paintView.drawCanvas.drawLine(paintView.touchX + 2.0f, paintView.touchY, paintView.touchX + paintView.brushSize / 2, paintView.touchY, paintView.crosshairPaint );
			paintView.drawCanvas.drawLine(paintView.touchX, paintView.touchY - paintView.brushSize / 2, paintView.touchX, paintView.touchY - 2.0f, paintView.crosshairPaint );
			paintView.drawCanvas.drawLine(paintView.touchX, paintView.touchY + 2.0f, paintView.touchX, paintView.touchY + paintView.brushSize / 2, paintView.crosshairPaint );
			
			seekbarLayout.setVisibility(SeekBar.INVISIBLE);
			// Auto-erase is the only tool that shows the threshold slider.
			thresholdLayout.setVisibility(RelativeLayout.VISIBLE);
			break;
		case R.id.l_eraser:
			resetTools();
			eraseText.setTextColor(getResources().getColor(R.color.white));
			eraseIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_eraser));
			zoomMode = false;
			eraseMode = true;
			autoEraseMode =false;
			// Tells the view it is in erase mode, redraws both cursor circles and hides the
			// threshold slider.
			paintView.setEraseMode(eraseMode);
			thresholdLayout.setVisibility(RelativeLayout.INVISIBLE);
			paintView.drawBrushCircle();
	        paintView.drawOffsetCircle();
			break;
		case R.id.l_brush:
			resetTools();
			brushText.setTextColor(getResources().getColor(R.color.white));
			brushIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_brush));
			thresholdLayout.setVisibility(RelativeLayout.INVISIBLE);
			// Toggles the brush slider panel on each press. The threshold panel is hidden in both
			// branches.
			if (seekbarLayout.getVisibility() == RelativeLayout.VISIBLE) {
				seekbarLayout.setVisibility(SeekBar.INVISIBLE);
			} else {
				seekbarLayout.setVisibility(SeekBar.VISIBLE);
				thresholdLayout.setVisibility(RelativeLayout.INVISIBLE);
			}
			break;
		case R.id.undolayout:
			// Undo and redo do not change the mode flags, so the branch chosen below follows the
			// tool that is active now.
			undoLayout.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					resetTools();
					EraserView eraserView = paintView;
					System.out.println("paths.size" + eraserView.completedPaths.size());
					if (autoEraseMode) {
						// Auto-erase steps are kept as images in the Temp folder
						String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
						File[] files = new File(storagePath + "/Temp").listFiles();
						// A null listing, when the folder is missing or unreadable, shows a toast
						// but still goes on. An empty folder shows a toast and stops.
						if (files == null) {
							Toast.makeText(eraserView.getContext(), "content nuu", Toast.LENGTH_SHORT).show();
						} else if (files.length == 0) {
							Toast.makeText(eraserView.getContext(), "content length " + files.length, Toast.LENGTH_SHORT).show();
							return;
						}
						// Steps back only while undoIndex is above 1, so the first snapshot is
						// never replaced. The image is drawn at the origin over the current
						// canvas.
						if (eraserView.undoIndex > 1) {
							eraserView.bitmap = eraserView.getUndoImage();
							eraserView.drawCanvas.drawBitmap(eraserView.bitmap, 0.0f, 0.0f, eraserView.bitmapPaint);
						}
						// Returns here so that in auto-erase mode the manual path stacks are never
						// touched.
						return;
					}
					if (eraserView.completedPaths.size() > 0) {
						// Moves the last stroke and its paint together. completedPaths and
						// strokePaints stay matched by index, and so do undonePaths and
						// undonePaints.
						eraserView.undonePaths.add(eraserView.completedPaths.remove(eraserView.completedPaths.size() - 1));
						eraserView.undonePaints.add(eraserView.strokePaints.remove(eraserView.strokePaints.size() - 1));
						eraserView.invalidate();
					}
				}
			});
			break;
		case R.id.redolayout:
			redoLayout.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					resetTools();
					EraserView eraserView = paintView;
					if (autoEraseMode) {
						// Auto-erase steps are kept as images in the Temp folder
						String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
						File[] files = new File(storagePath + "/Temp").listFiles();
						if (files == null) {
							Toast.makeText(eraserView.getContext(), "content nuu", Toast.LENGTH_SHORT).show();
						} else if (files.length == 0) {
							Toast.makeText(eraserView.getContext(), "content length " + files.length, Toast.LENGTH_SHORT).show();
							return;
						}
						// Steps forward only while undoIndex is below undoCount, the number of
						// snapshots recorded.
						if (eraserView.undoIndex < eraserView.undoCount) {
							eraserView.bitmap = eraserView.getRedoImage();
							eraserView.drawCanvas.drawBitmap(eraserView.bitmap, 0.0f, 0.0f, eraserView.bitmapPaint);
						}
						return;
					}
					if (eraserView.undonePaths.size() > 0) {
						// Mirrors undo: it pops the most recent undone stroke and its paint back
						// onto the completed lists, then redraws.
						eraserView.completedPaths.add(eraserView.undonePaths.remove(eraserView.undonePaths.size() - 1));
						eraserView.strokePaints.add(eraserView.undonePaints.remove(eraserView.undonePaints.size() - 1));
						eraserView.invalidate();
					}
				}
			});
			break;
		}
	}


	
	/**
	 * Sets all four labels to white and all four icons to their inactive variants. The label
	 * colour therefore never changes, and only the icon shows which tool is active.
	 */
	public final void resetTools() {
		autoEraseText.setTextColor(getResources().getColor(R.color.white));
		eraseText.setTextColor(getResources().getColor(R.color.white));
		zoomText.setTextColor(getResources().getColor(R.color.white));
		brushText.setTextColor(getResources().getColor(R.color.white));
		
		autoEraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_auto1));
		eraseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_eraser1));
		zoomIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_zoom1));
		brushIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_brush1));
		
		
	}

}
