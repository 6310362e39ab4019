/*
 * Runs an animated fish pond on a SurfaceView. A background thread, started when the surface is
 * created, loops about every 16 ms and calls update and then drawFrame while holding lock. Update
 * moves the fish, food dots, bubbles, tap ripples, nets and a drop animation, and drawFrame paints
 * them. Taps arrive on the UI thread through onTouchEvent and wait in a 16-slot ring guarded by
 * touchLock; update takes one per step and tests it against the button rectangles that drawOverlay
 * set on the last frame, then against the fish. Results go back to the main thread as actions
 * posted to handler. The layout is either an inset rectangle or a centred circle, chosen by
 * circular.
 */
package com.obrenix.phonegt.game.pond;

import app.pet.misc.ResourceIds;
import app.task.DelayedAction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class FishPondCanvasView extends SurfaceView
		implements SurfaceHolder.Callback, Runnable
{
	/**
	 * Guards the simulation state. run holds it around each update and drawFrame pair, and the
	 * setters that take it cannot change state in the middle of a frame.
	 */
	public final Object lock = new Object();
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final Random random = new Random();
	/**
	 * Holds Fish objects. Later entries are drawn on top and are hit-tested first.
	 */
	public final ArrayList fishes = new ArrayList();
	/**
	 * Holds food dots as Point3, with z as the current fall speed. Fish steer toward the nearest
	 * dot, and a dot is removed once any fish comes within rowHeight of it.
	 */
	public final ArrayList points = new ArrayList();
	/**
	 * Holds tap ripples: left and top are the centre, right is the radius in px, bottom is the
	 * opacity from 0 to 1, and pressed marks a finished ripple.
	 */
	public final ArrayList touchAreas = new ArrayList();
	public final ArrayList nets = new ArrayList();
	public final ArrayList bubbles = new ArrayList();
	public Thread thread;
	/**
	 * Set on the UI thread in surfaceCreated and surfaceDestroyed, and read by the render loop, so
	 * it is volatile.
	 */
	public volatile boolean running;
	/**
	 * An adult fish chosen in catch mode. When catchTimer runs out, a net is sent for it.
	 */
	public Fish catchTarget;
	public float catchTimer;
	public float bubbleTimer;
	/**
	 * Seconds spent in catch mode. It drives the pulse of the catch button and is reset to zero
	 * whenever catch mode is off.
	 */
	public float waveTime;
	public float width;
	public float height;
	/**
	 * The four bounds sit dp(10) inside the view edges and are set in surfaceChanged.
	 */
	public float minX;
	public float minY;
	public float maxX;
	public float maxY;
	/**
	 * Centre and radius are computed only in surfaceChanged and only while circular is true.
	 */
	public float centerX;
	public float centerY;
	public float radius;
	public boolean catchMode = false;
	public boolean hasNet = false;
	public volatile FishPondListener listener;
	public List ponds = new ArrayList();
	/**
	 * Used only as the denominator of the count label, as in 4/10.
	 */
	public int capacity = 10;
	public Bitmap background;
	/**
	 * Output of pickSpawnPoint, read by spawnFish right after each call.
	 */
	public float spawnX;
	public float spawnY;
	public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Object touchLock = new Object();
	/**
	 * A ring of queued tap positions: touchHead is the oldest slot and touchCount is how many are
	 * waiting. When all 16 slots are full, further taps are dropped.
	 */
	public final float[] touchXs = new float[16];
	public final float[] touchYs = new float[16];
	public int touchHead;
	public int touchCount;
	/**
	 * The three rectangles are set by drawOverlay each frame and read by update for hit tests.
	 * Before the first frame they are empty, so a tap cannot match any of them.
	 */
	public final RectF catchRect = new RectF();
	public final RectF menuRect = new RectF();
	public final RectF backRect = new RectF();
	/**
	 * Both maps are keyed by mode number and filled by loadIcon. Fish.draw receives both, and the
	 * overlay also uses the selected icon of mode 716.
	 */
	public final HashMap normalIcons = new HashMap();
	public final HashMap selectedIcons = new HashMap();
	public final Matrix matrix = new Matrix();
	public final RectF iconRect = new RectF();
	public float density = 1.0f;
	/**
	 * A value of -1 means the size is not fixed; onMeasure then falls back to its default size.
	 */
	public int fixedWidth = -1;
	public int fixedHeight = -1;
	public boolean circular = false;
	public final Path clipPath = new Path();
	/**
	 * Pixel sizes computed once in the constructor from the density.
	 */
	public final float pointMargin;
	public final float edgeMargin;
	public final float textPadding;
	public final float pointFallSpeed;
	public final float rowHeight;
	public final float iconSize;
	public final float smallGap;
	public final float dotSize;
	public final Bitmap dotBitmap;
	public final Bitmap netBitmap;
	public final Bitmap hasNetBitmap;
	public final Bitmap noNetBitmap;
	public final Bitmap frameBitmap;
	public final Bitmap menuBitmap;
	public final Bitmap infoBitmap;
	public final Bitmap targetBitmap;
	/**
	 * A one-shot drop animation. While it is not flipped, it falls and then shakes; once flipped,
	 * it releases fishFrame.state food dots and the field is cleared.
	 */
	public FishFrame fishFrame;

	public FishPondCanvasView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		getHolder().addCallback(this);
		setFocusable(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(dp(12f));
		textPaint.setShadowLayer(4f, 0f, 2f, 0xaa000000);
		shadePaint.setColor(0x66000000);
		// Read before the size fields below, because each of them is multiplied by density.
		density = getResources().getDisplayMetrics().density;
		if (attrs != null)
		{
			// Attributes are read by position within ResourceIds.listAttrIds: index 2 is the
			// width, index 1 the height and index 0 the circular flag.
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.listAttrIds);
			fixedWidth = a.getDimensionPixelSize(2, -1);
			fixedHeight = a.getDimensionPixelSize(1, -1);
			circular = a.getBoolean(0, false);
			a.recycle();
		}
		dotSize = 3f * density;
		smallGap = 6f * density;
		pointMargin = 8f * density;
		edgeMargin = 10f * density;
		textPadding = 12f * density;
		pointFallSpeed = 19f * density;
		rowHeight = 28f * density;
		iconSize = 40f * density;
		// decodeResource yields null when decoding fails. The draw code checks each bitmap for
		// null and either skips it or draws a plain shape instead.
		dotBitmap = BitmapFactory.decodeResource(getResources(), 2131231414);
		netBitmap = BitmapFactory.decodeResource(getResources(), 2131231131);
		hasNetBitmap = BitmapFactory.decodeResource(getResources(), 2131231131);
		noNetBitmap = BitmapFactory.decodeResource(getResources(), 2131232823);
		frameBitmap = BitmapFactory.decodeResource(getResources(), 2131231413);
		menuBitmap = BitmapFactory.decodeResource(getResources(), 2131230932);
		infoBitmap = BitmapFactory.decodeResource(getResources(), 2131231195);
		targetBitmap = BitmapFactory.decodeResource(getResources(), 2131232488);
		// Each mode is registered with the same resource for its normal and selected icon.
		loadIcon(712, 2131231389, 2131231389);
		loadIcon(713, 2131231391, 2131231391);
		loadIcon(714, 2131231393, 2131231393);
		loadIcon(715, 2131231395, 2131231395);
		loadIcon(716, 2131231397, 2131231397);
		loadIcon(717, 2131231400, 2131231400);
		loadIcon(727, 2131231403, 2131231403);
		loadIcon(728, 2131231405, 2131231405);
		loadIcon(729, 2131231407, 2131231407);
		loadIcon(730, 2131231372, 2131231372);
		loadIcon(731, 2131231374, 2131231374);
		loadIcon(732, 2131231376, 2131231376);
		loadIcon(733, 2131231378, 2131231378);
		loadIcon(734, 2131231380, 2131231380);
		loadIcon(735, 2131231382, 2131231382);
		loadIcon(736, 2131231384, 2131231384);
		loadIcon(737, 2131231386, 2131231386);
		loadIcon(738, 2131231388, 2131231388);
	}

	public final float dp(float value)
	{
		// Reads the current display metrics on every call, unlike the density field, which is
		// cached at construction.
		return value * getResources().getDisplayMetrics().density;
	}

	/**
	 * Paints one frame in layers, each covering the earlier ones: background, bubbles, drop, dots,
	 * fish, target marker, ripples, nets and overlay. It is called only from run while lock is
	 * held.
	 */
	public final void drawFrame()
	{
		Canvas c = null;
		try
		{
			c = getHolder().lockCanvas();
			// lockCanvas returns null while the surface is not ready. The method then exits
			// without drawing, and the finally block skips the unlock.
			if (c == null) return;
			c.drawColor(Color.BLACK);
			if (circular)
			{
				c.save();
				clipPath.reset();
				// The circular clip extends edgeMargin past radius, so buttons on the ring in
				// drawOverlay stay visible. save here is matched by restore before the unlock.
				clipPath.addCircle(centerX, centerY, radius + edgeMargin, Path.Direction.CW);
				c.clipPath(clipPath);
			}
			if (background != null)
			{
				// The background is stretched to fill the whole view, whatever the bitmap's own
				// aspect ratio.
				iconRect.set(0f, 0f, width, height);
				c.drawBitmap(background, null, iconRect, null);
			}
			else
			{
				c.drawColor(0xff0b3a4a);
				fillPaint.setColor(0xff0e5266);
				c.drawRect(0f, 0f, width, height, fillPaint);
			}
			int count = bubbles.size();
			for (int i = 0; i < count; i++)
			{
				Bubble b = (Bubble)bubbles.get(i);
				b.draw(c, fillPaint);
			}
			if (fishFrame != null && !fishFrame.flipped)
			{
				Bitmap frame = frameBitmap;
				float s = density;
				if (!fishFrame.flipped)
				{
					// fishFrame.alpha is used as a vertical shake offset in dp, scaled by density.
					// For example, 5.7 at density 2 shifts the frame down 11.4 px.
					float dy = fishFrame.alpha * s;
					float px = fishFrame.x;
					float py = fishFrame.y + dy;
					if (frame != null)
					{
						// The drop is a 36 dp square frame, or a circle of 18 dp radius when the
						// bitmap is missing.
						float size = 18f * 2f * s;
						float half = size / 2f;
						iconRect.set(px - half, py - half, px + half, py + half);
						c.drawBitmap(frame, null, iconRect, null);
					}
					else
					{
						fillPaint.setColor(0xffffaa33);
						c.drawCircle(px, py, 18f * s, fillPaint);
					}
				}
			}
			count = points.size();
			for (int i = 0; i < count; i++)
			{
				Point3 p = (Point3)points.get(i);
				if (dotBitmap != null)
				{
					// A dot is drawn as a square of side 2 × dotSize, while the fallback circle
					// has radius dotSize / 2.
					float half = dotSize;
					iconRect.set(p.x - half, p.y - half, p.x + half, p.y + half);
					c.drawBitmap(dotBitmap, null, iconRect, null);
				}
				else
				{
					fillPaint.setColor(0xffffd36a);
					c.drawCircle(p.x, p.y, dotSize * 0.5f, fillPaint);
				}
			}
			count = fishes.size();
			for (int i = 0; i < count; i++)
			{
				Fish f = (Fish)fishes.get(i);
				f.draw(c, fillPaint, normalIcons, selectedIcons, matrix);
			}
			// The marker is shown only while the target is still in the pond. It is a square of
			// side 0.9 × bodySize, centred on the fish, whose bottom edge sits at y − bodySize −
			// dotSize, just above the fish.
			if (catchMode && catchTarget != null && fishes.contains(catchTarget) && targetBitmap != null)
			{
				float fishW = catchTarget.bodySize * 0.9f;
				float centerX = catchTarget.x;
				float top = catchTarget.y - catchTarget.bodySize - fishW - dotSize;
				float left = centerX - fishW / 2f;
				iconRect.set(left, top, left + fishW, top + fishW);
				c.drawBitmap(targetBitmap, null, iconRect, null);
			}
			count = touchAreas.size();
			for (int i = 0; i < count; i++)
			{
				TouchArea area = (TouchArea)touchAreas.get(i);
				if (!area.pressed)
				{
					fillPaint.setStyle(Paint.Style.STROKE);
					fillPaint.setStrokeWidth(3f);
					// Opacity maps 0 to 1 onto 0 to 255, so a new ripple at 0.7 draws with alpha
					// 178. The style is set back to FILL afterwards because later layers share
					// fillPaint.
					fillPaint.setColor(Color.argb((int)(area.bottom * 255f), 255, 255, 255));
					c.drawCircle(area.left, area.top, area.right, fillPaint);
					fillPaint.setStyle(Paint.Style.FILL);
				}
			}
			count = nets.size();
			for (int i = 0; i < count; i++)
			{
				FishingNet n = (FishingNet)nets.get(i);
				n.draw(c, fillPaint, netBitmap, iconRect, density);
			}
			drawOverlay(c);
			if (circular)
			{
				c.restore();
			}
		}
		finally
		{
			if (c != null)
			{
				getHolder().unlockCanvasAndPost(c);
			}
		}
	}

	/**
	 * Places the back (info), count, catch and menu controls and records their rectangles for the
	 * tap tests in update.
	 */
	public final void drawOverlay(Canvas c)
	{
		float size = iconSize;
		if (circular)
		{
			// On the circle, the buttons sit on a ring inside the clip edge. For example, with
			// density 2, radius 233, edgeMargin 20, size 80 and smallGap 12, infoRadius is 233 +
			// 20 − 40 − 12 = 201 px.
			float infoRadius = radius + edgeMargin - size / 2f - smallGap;
			backRect.set(centerX - size / 2f, centerY - infoRadius - size / 2f, centerX + size / 2f, centerY - infoRadius + size / 2f);
			if (infoBitmap != null) c.drawBitmap(infoBitmap, null, backRect, null);
			// Screen y grows downward, so −60° is upper right. The catch button at 150° lands
			// lower left and the menu at 30° lower right.
			float capAngle = (float)Math.toRadians(-60d);
			float capX = centerX + (infoRadius - dotSize) * (float)Math.cos(capAngle);
			float capY = centerY + (infoRadius - dotSize) * (float)Math.sin(capAngle);
			String label = fishes.size() + "/" + capacity;
			float labelWidth = textPaint.measureText(label);
			float iconW = 2f * textPadding;
			// Centres the group of icon, gap and label on the −60° point.
			float startX = capX - (iconW + dotSize + labelWidth) / 2f;
			float startY = capY - iconW / 2f;
			Bitmap iconBitmap = (Bitmap)selectedIcons.get(Integer.valueOf(716));
			if (iconBitmap != null)
			{
				iconRect.set(startX, startY, startX + iconW, startY + iconW);
				c.drawBitmap(iconBitmap, null, iconRect, null);
			}
			c.drawText(label, startX + iconW + dotSize, capY + smallGap, textPaint);
			Bitmap catchBitmap = hasNet ? hasNetBitmap : noNetBitmap;
			if (catchBitmap != null)
			{
				float angle = (float)Math.toRadians(150d);
				float catchX = centerX + infoRadius * (float)Math.cos(angle);
				float catchY = centerY + infoRadius * (float)Math.sin(angle);
				// While a net is held and catch mode is on, the button grows and shrinks by up to
				// 8% once per second of waveTime.
				float scale = (hasNet && catchMode) ? (1f + 0.08f * (float)Math.sin(waveTime * Math.PI * 2.0)) : 1f;
				float half = size * scale / 2f;
				catchRect.set(catchX - half, catchY - half, catchX + half, catchY + half);
				// Alpha 100 dims the catch button when a net is held but catch mode is off; in
				// every other case it is drawn fully opaque.
				imagePaint.setAlpha((!hasNet || catchMode) ? 255 : 100);
				c.drawBitmap(catchBitmap, null, catchRect, imagePaint);
			}
			if (menuBitmap != null)
			{
				float angle = (float)Math.toRadians(30d);
				float menuX = centerX + infoRadius * (float)Math.cos(angle);
				float menuY = centerY + infoRadius * (float)Math.sin(angle);
				menuRect.set(menuX - size / 2f, menuY - size / 2f, menuX + size / 2f, menuY + size / 2f);
				c.drawBitmap(menuBitmap, null, menuRect, null);
			}
		}
		else
		{
			// In the rectangular layout, the info button is at the top left, the count is
			// right-aligned on the rowHeight baseline, catch is at the bottom left and the menu at
			// the bottom right.
			backRect.set(dotSize, textPadding, dotSize + size, textPadding + size);
			if (infoBitmap != null) c.drawBitmap(infoBitmap, null, backRect, null);
			String label = fishes.size() + "/" + capacity;
			float labelWidth = textPaint.measureText(label);
			float iconW = 2f * textPadding;
			// Right-aligns the group against edgeMargin. For example, with width 544, edgeMargin
			// 20, iconW 48, dotSize 6 and label width 30, startX is 544 − 20 − 84 = 440.
			float startX = width - edgeMargin - (iconW + dotSize + labelWidth);
			float startY = rowHeight - 0.75f * iconW;
			Bitmap iconBitmap = (Bitmap)selectedIcons.get(Integer.valueOf(716));
			if (iconBitmap != null)
			{
				iconRect.set(startX, startY, startX + iconW, startY + iconW);
				c.drawBitmap(iconBitmap, null, iconRect, null);
			}
			c.drawText(label, startX + iconW + dotSize, rowHeight, textPaint);
			Bitmap catchBitmap = hasNet ? hasNetBitmap : noNetBitmap;
			if (catchBitmap != null)
			{
				float scale = (hasNet && catchMode) ? (1f + 0.08f * (float)Math.sin(waveTime * Math.PI * 2.0)) : 1f;
				float diameter = size * scale;
				float centerX = edgeMargin + size / 2f;
				float centerY = height - edgeMargin - size / 2f;
				catchRect.set(centerX - diameter / 2f, centerY - diameter / 2f, centerX + diameter / 2f, centerY + diameter / 2f);
				imagePaint.setAlpha((!hasNet || catchMode) ? 255 : 100);
				c.drawBitmap(catchBitmap, null, catchRect, imagePaint);
			}
			if (menuBitmap != null)
			{
				menuRect.set(width - edgeMargin - size, height - edgeMargin - size, width - edgeMargin, height - edgeMargin);
				c.drawBitmap(menuBitmap, null, menuRect, null);
			}
		}
	}

	public final void loadIcon(int mode, int normal, int press)
	{
		normalIcons.put(Integer.valueOf(mode), BitmapFactory.decodeResource(getResources(), normal));
		selectedIcons.put(Integer.valueOf(mode), BitmapFactory.decodeResource(getResources(), press));
	}

	/**
	 * Writes a random point into spawnX and spawnY.
	 */
	public final void pickSpawnPoint()
	{
		if (circular)
		{
			float angle = random.nextFloat() * 6.2831855f;
			float spawnRadius = radius - dp(20f);
			// Taking the square root of a uniform value spreads points evenly over the disc's area
			// rather than bunching them at the centre. The disc is inset by dp(20).
			float distance = ((float)Math.sqrt(random.nextFloat())) * spawnRadius;
			spawnX = centerX + distance * (float)Math.cos(angle);
			spawnY = centerY + distance * (float)Math.sin(angle);
			return;
		}
		// The rectangular spawn area is inset dp(20) on every side of the bounds.
		spawnX = minX + dp(20f) + random.nextFloat() * (maxX - minX - dp(40f));
		spawnY = minY + dp(20f) + random.nextFloat() * (maxY - minY - dp(40f));
	}

	/**
	 * Rebuilds the fish list from ponds. Each pond adds adultCount adults (a negative count is
	 * treated as 0) and then one small fish per entry in smallFishes; null ponds are skipped.
	 */
	public final void spawnFish()
	{
		synchronized (lock)
		{
			// Until surfaceChanged has given a size, the current list is left untouched.
			if (width <= 0f || height <= 0f) return;
			fishes.clear();
			int pondCount = ponds.size();
			for (int p = 0; p < pondCount; p++)
			{
				FishPond pond = (FishPond)ponds.get(p);
				if (pond == null) continue;
				int adults = Math.max(0, pond.adultCount);
				for (int i = 0; i < adults; i++)
				{
					pickSpawnPoint();
					fishes.add(Fish.create(pond.fishType, true, spawnX, spawnY, random, density));
				}
				List smalls = pond.smallFishes;
				int smallCount = smalls == null ? 0 : smalls.size();
				for (int i = 0; i < smallCount; i++)
				{
					pickSpawnPoint();
					fishes.add(Fish.create(pond.fishType, false, spawnX, spawnY, random, density));
				}
			}
		}
	}

	/**
	 * Advances the simulation by delta seconds, in this order: one tap, catch timer, catch pulse,
	 * drop animation, dots, nets, ripples, bubbles, fish motion and walls, then eating. It runs
	 * under lock and also reads the button rectangles set by the last drawFrame.
	 */
	public final void update(float delta)
	{
		boolean touched = false;
		float touchX = 0f;
		float touchY = 0f;
		// take at most one queued touch per frame
		synchronized (touchLock)
		{
			if (touchCount > 0)
			{
				int index = touchHead;
				touchX = touchXs[index];
				touchY = touchYs[index];
				touchHead = (touchHead + 1) % touchXs.length;
				touchCount--;
				touched = true;
			}
		}
		if (touched)
		{
			// Taps are tested in priority order: back, catch, menu, then fish. Each match posts a
			// FishPondClickAction to the main thread.
			if (backRect.contains(touchX, touchY))
			{
				handler.post(new FishPondClickAction(this, 0));
			}
			else if (catchRect.contains(touchX, touchY))
			{
				if (!hasNet)
				{
					handler.post(new FishPondClickAction(this, 1));
				}
				else
				{
					// The catch button toggles catch mode only while a net is held. Turning it off
					// also drops any pending target.
					catchMode = !catchMode;
					if (catchMode == false)
					{
						catchTarget = null;
					}
					handler.post(new FishPondClickAction(this, catchMode));
				}
			}
			else if (menuRect.contains(touchX, touchY))
			{
				handler.post(new FishPondClickAction(this, 3));
			}
			else
			{
				Fish hit = null;
				// Scans from the end so that the top-drawn fish wins. A hit means the tap lies
				// within bodySize of the fish's centre.
				for (int i = fishes.size() - 1; i >= 0; i--)
				{
					Fish f = (Fish)fishes.get(i);
					float dx = touchX - f.x;
					float dy = touchY - f.y;
					if (dx * dx + dy * dy <= f.bodySize * f.bodySize)
					{
						hit = f;
						break;
					}
				}
				if (hit == null)
				{
					if (catchMode) catchTarget = null;
				}
				else
				{
					// A new ripple starts with radius 6 px and opacity 0.7.
					TouchArea area = new TouchArea();
					area.right = 6f;
					area.bottom = 0.7f;
					area.left = touchX;
					area.top = touchY;
					touchAreas.add(area);
					boolean canVanish = !catchMode;
					if (!canVanish)
					{
						// In catch mode, tapping a small fish only posts an action. An adult
						// becomes the target, and its net is sent after 0.45 s.
						if (!hit.adult)
						{
							handler.post(new FishPondClickAction(this, 5));
						}
						else
						{
							catchTarget = hit;
							catchTimer = 0.45f;
						}
					}
					else
					{
						if (circular)
						{
							float centerX = this.centerX;
							float centerY = this.centerY;
							float range = radius;
							Random r = this.random;
							// A scatter: turnSpeed 0.9 lifts the speed limit to 1.8× for 0.9 s,
							// and the fish is aimed at a random point within 0.8 of the radius.
							hit.turnSpeed = 0.9f;
							float angle = r.nextFloat() * 6.2831855f;
							float dist = (float)Math.sqrt(r.nextFloat()) * range * 0.8f;
							float targetX = centerX + dist * (float)Math.cos(angle);
							float targetY = centerY + dist * (float)Math.sin(angle);
							float vx = targetX - hit.x;
							float vy = targetY - hit.y;
							float lenSq = vx * vx + vy * vy;
							// The length check avoids dividing by a zero length when the target
							// lands on the fish. The push is 1.8× speed in x and 1.2× in y; for
							// example, an adult with direction (0.6, 0.8) gets (97.2, 86.4), about
							// 130 px/s, which is under the 162 limit.
							if (lenSq >= 1e-6f)
							{
								float invLen = Fish.invSqrt(lenSq);
								float speed = hit.adult ? 90f : 75f;
								hit.velocityX = vx * invLen * speed * 1.8f;
								hit.velocityY = vy * invLen * speed * 1.2f;
							}
						}
						else
						{
							float left = minX;
							float top = minY;
							float right = maxX;
							float bottom = maxY;
							Random r = this.random;
							hit.turnSpeed = 0.9f;
							// Picks a random target between the rectangle bounds through the
							// shared helper, then applies the same push as in the circular case.
							float targetX = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(right, left, r.nextFloat(), left);
							float targetY = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(bottom, top, r.nextFloat(), top);
							float vx = targetX - hit.x;
							float vy = targetY - hit.y;
							float lenSq = vx * vx + vy * vy;
							if (lenSq >= 1e-6f)
							{
								float invLen = Fish.invSqrt(lenSq);
								float speed = hit.adult ? 90f : 75f;
								hit.velocityX = vx * invLen * speed * 1.8f;
								hit.velocityY = vy * invLen * speed * 1.2f;
							}
						}
						handler.post(new FishPondClickAction(this, hit));
					}
				}
			}
		}
		if (catchTarget != null && catchTimer > 0f)
		{
			catchTimer -= delta;
			if (catchTimer <= 0f)
			{
				Fish captured = catchTarget;
				catchTarget = null;
				if (fishes.contains(captured))
				{
					// visible marks the fish as carried. The motion loop skips it, and the net
					// moves it from then on.
					captured.visible = true;
					FishingNet net = new FishingNet();
					net.x = captured.x;
					// startX holds the fish's depth as the net's goal, y starts 80 px above the
					// view, hookedCount is the phase and startY is the 0-to-1 progress within that
					// phase.
					net.startX = captured.y;
					net.y = -80f;
					net.hookedCount = 0;
					net.startY = 0f;
					net.caughtFish = captured;
					nets.add(net);
				}
			}
		}
		if (catchMode)
		{
			waveTime += delta;
		}
		else
		{
			waveTime = 0f;
		}
		if (fishFrame != null)
		{
			if (!fishFrame.flipped)
			{
				// Phase 0 lasts 0.9 s, with angle as its progress. y eases from velocityX toward
				// velocityY, which serve as start and end heights, then snaps to the end and phase
				// 1 begins.
				if (fishFrame.frameIndex == 0)
				{
					float graph = delta / 0.9f + fishFrame.angle;
					fishFrame.angle = graph;
					if (graph >= 1f)
					{
						fishFrame.angle = 0f;
						fishFrame.y = fishFrame.velocityY;
						fishFrame.frameIndex = 1;
						fishFrame.scale = 0f;
					}
					else
					{
						// ease-out from the start height to the target height
						float remain = 1f - graph;
						fishFrame.y = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(fishFrame.velocityY, fishFrame.velocityX, 1f - remain * remain, fishFrame.velocityX);
					}
				}
				else if (fishFrame.frameIndex == 1)
				{
					float duration = 1f;
					float pulse = 0.2f;
					// Phase 1 counts seconds in scale and shakes in 0.2 s pulses. Once the count
					// passes 5, after 1.2 s, the drop flips. The shake offset is (1 − t) × 6 ×
					// sin; for example, at t = 0.05 it is 0.95 × 6 × 1 = 5.7.
					fishFrame.scale += delta;
					int count = (int)(fishFrame.scale / pulse);
					if (count > 5)
					{
						fishFrame.frameIndex = 2;
						fishFrame.flipped = true;
					}
					else
					{
						float local = fishFrame.scale % pulse;
						float progress = local / pulse;
						float drop = (duration - fishFrame.scale) / duration;
						float wave = (float)Math.sin(progress * Math.PI * 2.0);
						fishFrame.alpha = drop * 6f * wave;
					}
				}
			}
			// Runs in the same step the flip happens. It adds state dots just above the top
			// (within iconSize) and then clears fishFrame, so each drop releases its dots only
			// once.
			if (fishFrame.flipped)
			{
				for (int i = 0; i < fishFrame.state; i++)
				{
					float px;
					float py;
					if (circular)
					{
						// On the circle, dots start within half a radius either side of the centre
						// line.
						py = centerY - radius - random.nextFloat() * iconSize;
						px = centerX + (random.nextFloat() * 2f - 1f) * radius * 0.5f;
					}
					else
					{
						px = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(maxX, minX, random.nextFloat(), minX);
						py = minY - random.nextFloat() * iconSize;
					}
					Point3 p = new Point3();
					p.x = px;
					p.y = py;
					p.z = 0f;
					points.add(p);
				}
				fishFrame = null;
			}
		}
		for (Iterator it = points.iterator(); it.hasNext(); )
		{
			Point3 p = (Point3)it.next();
			// z is updated from pointFallSpeed through the shared helper, then y advances by z ×
			// delta. A dot is dropped once it passes pointMargin below the bottom bound.
			p.z = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(pointFallSpeed, p.z, 1f, p.z);
			p.y += p.z * delta;
			if (p.y > maxY + pointMargin)
			{
				it.remove();
			}
		}
		for (Iterator it = nets.iterator(); it.hasNext(); )
		{
			FishingNet n = (FishingNet)it.next();
			if (!n.released)
			{
				// A net's first phase lasts 0.25 s, lowering it from −80 toward the fish's depth
				// stored in startX. Its second phase lasts 0.55 s, lifting toward −120 with
				// squared progress and dragging the caught fish along.
				if (n.hookedCount == 0)
				{
					n.startY += delta / 0.25f;
					if (n.startY >= 1f)
					{
						n.startY = 0f;
						n.hookedCount = 1;
					}
					float remain = 1f - n.startY;
					n.y = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(n.startX, -80f, 1f - remain * remain, -80f);
				}
				else
				{
					n.startY += delta / 0.55f;
					if (n.startY >= 1f)
					{
						n.released = true;
					}
					else
					{
						n.y = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(-120f, n.startX, n.startY * n.startY, n.startX);
						if (n.caughtFish != null)
						{
							n.caughtFish.x = n.x;
							n.caughtFish.y = n.y;
						}
					}
				}
			}
			if (n.released)
			{
				// On release, the fish leaves the pond and its fishType is handed to the main
				// thread.
				if (n.caughtFish != null)
				{
					fishes.remove(n.caughtFish);
					handler.post(new DelayedAction(this, n.caughtFish.fishType, 2));
				}
				it.remove();
			}
		}
		for (Iterator it = touchAreas.iterator(); it.hasNext(); )
		{
			TouchArea area = (TouchArea)it.next();
			// Each ripple grows 180 px/s and fades 0.9 per second, so one that starts at 0.7 lasts
			// about 0.78 s.
			area.right += delta * 180f;
			area.bottom -= delta * 0.9f;
			if (area.bottom <= 0f)
			{
				area.pressed = true;
			}
			if (area.pressed)
			{
				it.remove();
			}
		}
		// Bubbles wait for a known size. A new one appears every 0.4 to 1.0 s.
		if (width > 0f && height > 0f)
		{
			bubbleTimer -= delta;
			if (bubbleTimer <= 0f)
			{
				bubbleTimer = 0.4f + random.nextFloat() * 0.6f;
				float x;
				float y;
				if (circular)
				{
					float sideY = centerY + radius - edgeMargin;
					float dy = sideY - centerY;
					// halfWidth is the half-chord of the circle at sideY. For example, with radius
					// 233 and edgeMargin 20 it is √(233² − 213²) ≈ 94.4 px.
					float halfWidth = (float)Math.sqrt(Math.max(0f, radius * radius - dy * dy));
					x = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(halfWidth, edgeMargin, random.nextFloat() * 2f - 1f, centerX);
					y = sideY;
				}
				else
				{
					x = minX + edgeMargin + random.nextFloat() * (maxX - minX - edgeMargin * 2f);
					y = maxY;
				}
				Bubble b = new Bubble();
				b.x = x;
				b.y = y;
				// The negative speed makes bubbles rise at 25 to 55 dp/s. They fade 0.08 per
				// second and are removed above the top edge or once fully faded.
				b.driftSpeed = -(25f + random.nextFloat() * 30f) * density;
				b.phase = random.nextFloat() * 6.2831855f;
				b.wobbleAmplitude = 2f + random.nextFloat() * 2f;
				b.radius = (2f + random.nextFloat() * 2.5f) * density;
				b.alpha = 0.5f + random.nextFloat() * 0.3f;
				bubbles.add(b);
			}
			float top = circular ? centerY - radius : minY;
			for (Iterator it = bubbles.iterator(); it.hasNext(); )
			{
				Bubble bubble = (Bubble)it.next();
				bubble.y += bubble.driftSpeed * delta;
				bubble.phase += bubble.wobbleAmplitude * delta;
				bubble.alpha -= 0.08f * delta;
				if (bubble.y < top || bubble.alpha <= 0f)
				{
					it.remove();
				}
			}
		}
		int count = fishes.size();
		for (int i = 0; i < count; i++)
		{
			Fish fish = (Fish)fishes.get(i);
			// fish already caught in a net are moved by the net
			if (fish.visible) continue;
			if (!fish.flipping)
			{
				// The fish's own fields are reused as accumulators and zeroed each step: targetX/Y
				// for separation, swimTimer/turnTimer for mean neighbour velocity,
				// bobPhase/bobAmplitude for the offset to the neighbours' centre, and
				// fadeAlpha/lifeTime for the unit vector toward the nearest dot.
				ArrayList others = fishes;
				ArrayList waypoints = points;
				Random r = random;
				if (fish.turnSpeed > 0f) fish.turnSpeed -= delta;
				fish.targetX = 0f;
				fish.targetY = 0f;
				fish.fadeAlpha = 0f;
				fish.swimTimer = 0f;
				fish.turnTimer = 0f;
				fish.lifeTime = 0f;
				fish.bobPhase = 0f;
				fish.bobAmplitude = 0f;
				int neighbors = 0;
				int alignCount = 0;
				int cohesionCount = 0;
				int otherCount = others.size();
				for (int j = 0; j < otherCount; j++)
				{
					Fish other = (Fish)others.get(j);
					if (other == fish) continue;
					float dx = other.x - fish.x;
					float dy = other.y - fish.y;
					float distSq = dx * dx + dy * dy;
					// Fish at almost the same spot are skipped, so invSqrt is never given a
					// near-zero distance.
					if (distSq < 1e-4f) continue;
					// Fish within 70 px push this fish away with unit vectors. Fish within 120 px
					// feed both the alignment and cohesion sums.
					if (distSq < 70f * 70f)
					{
						float invDist = Fish.invSqrt(distSq);
						fish.targetX -= dx * invDist;
						fish.targetY -= dy * invDist;
						neighbors++;
					}
					if (distSq < 120f * 120f)
					{
						fish.swimTimer += other.velocityX;
						fish.turnTimer += other.velocityY;
						alignCount++;
					}
					if (distSq < 120f * 120f)
					{
						fish.bobPhase += other.x;
						fish.bobAmplitude += other.y;
						cohesionCount++;
					}
				}
				if (neighbors > 0)
				{
					fish.targetX /= neighbors;
					fish.targetY /= neighbors;
				}
				if (alignCount > 0)
				{
					fish.swimTimer /= alignCount;
					fish.turnTimer /= alignCount;
				}
				if (cohesionCount > 0)
				{
					fish.bobPhase = fish.bobPhase / cohesionCount - fish.x;
					fish.bobAmplitude = fish.bobAmplitude / cohesionCount - fish.y;
				}
				int pointCount = waypoints.size();
				Point3 nearest = null;
				float bestSq = Float.MAX_VALUE;
				for (int j = 0; j < pointCount; j++)
				{
					Point3 point = (Point3)waypoints.get(j);
					float dx = point.x - fish.x;
					float dy = point.y - fish.y;
					float distSq = dx * dx + dy * dy;
					if (distSq < bestSq)
					{
						bestSq = distSq;
						nearest = point;
					}
				}
				if (nearest != null && bestSq > 1e-6f)
				{
					float invDist = Fish.invSqrt(bestSq);
					fish.fadeAlpha = (nearest.x - fish.x) * invDist;
					fish.lifeTime = (nearest.y - fish.y) * invDist;
				}
				float randomX = r.nextFloat() * 2f - 1f;
				float randomY = (r.nextFloat() * 2f - 1f) * 0.6f;
				float vx = fish.targetX * 1.6f + fish.swimTimer * 0.006f + fish.bobPhase * 0.01f + fish.fadeAlpha * 2f + randomX * 0.25f;
				float vy = fish.targetY * 1.2f + fish.turnTimer * 0.006f + fish.bobAmplitude * 0.01f + fish.lifeTime * 1.6f + randomY * 0.2f;
				// The weighted sum, with a little random jitter, is scaled by 60 × delta, so the
				// steering force is the same per second at any frame rate.
				fish.velocityX += vx * 60f * delta;
				fish.velocityY += vy * 60f * delta;
				float maxSpeed = fish.adult ? 90f : 75f;
				// The cap is 90 px/s for adults and 75 for small fish. It is multiplied by 1.8
				// during a scatter and by 1.15 otherwise, so an adult normally tops out at 103.5.
				float limit = fish.turnSpeed > 0f ? maxSpeed * 1.8f : maxSpeed * 1.15f;
				float speedSq = fish.velocityX * fish.velocityX + fish.velocityY * fish.velocityY;
				if (speedSq > limit * limit)
				{
					float scale = Fish.invSqrt(speedSq) * limit;
					fish.velocityX *= scale;
					fish.velocityY *= scale;
				}
				// The tilt grows with the vertical share of the velocity and is clamped to ±0.6.
				// speed is a smoothed vx that keeps 92% of its old value each step.
				float rawAngle = fish.velocityY / (Math.abs(fish.velocityX) + 1f) * 0.7f;
				fish.angle = Math.max(-0.6f, Math.min(0.6f, rawAngle));
				fish.speed = fish.speed * 0.92f + fish.velocityX * 0.08f;
				// After turning round a fish keeps its facing for 0.8 s, and it only turns when
				// smoothed speed passes ±10 px/s, so it does not flicker near zero.
				if (fish.wobble > 0f)
				{
					fish.wobble -= delta;
				}
				else
				{
					boolean facingRight = fish.facingRight;
					if (fish.speed > 10f) facingRight = true;
					else if (fish.speed < -10f) facingRight = false;
					if (facingRight != fish.facingRight)
					{
						fish.facingRight = facingRight;
						fish.wobble = 0.8f;
					}
				}
			}
			// Carried fish were skipped above. Every other fish moves here, including flipping
			// fish that skip steering.
			float nextX = fish.x + fish.velocityX * delta;
			float nextY = fish.y + fish.velocityY * delta;
			fish.x = nextX;
			fish.y = nextY;
			float size = fish.bodySize;
			if (fish.flipping)
			{
				// A flipping fish ignores the walls until it reaches entryY, which lets it swim in
				// from outside. On the circle, entryY is 0.15 radius below the centre.
				float entryY = circular ? centerY + radius * 0.15f : com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(maxY, minY, 0.65f, minY);
				if (nextY >= entryY)
				{
					fish.flipping = false;
				}
				else
				{
					continue;
				}
			}
			if (circular)
			{
				float dx = nextX - centerX;
				float dy = nextY - centerY;
				float distSq = dx * dx + dy * dy;
				float limit = radius - size;
				if (limit < 0f) limit = 0f;
				// A fish past radius − bodySize is put back on that circle. In 70% of cases its
				// velocity is mirrored about the normal; otherwise it keeps its speed and heads
				// back inward within ±0.875 rad of the centre.
				if (distSq > limit * limit)
				{
					float distance = (float)Math.sqrt(distSq);
					if (distance > 0f)
					{
						float nx = dx / distance;
						float ny = dy / distance;
						fish.x = centerX + nx * limit;
						fish.y = centerY + ny * limit;
						Random r = random;
						if (r.nextFloat() < 0.7f)
						{
							float dot = fish.velocityX * nx + fish.velocityY * ny;
							fish.velocityX -= 2f * dot * nx;
							fish.velocityY -= 2f * dot * ny;
						}
						else
						{
							float speed = (float)Math.sqrt(fish.velocityX * fish.velocityX + fish.velocityY * fish.velocityY);
							float angle = (float)Math.atan2(-ny, -nx) + (r.nextFloat() - 0.5f) * 1.75f;
							fish.velocityX = speed * (float)Math.cos(angle);
							fish.velocityY = speed * (float)Math.sin(angle);
						}
					}
				}
			}
			else
			{
				// Each wall clamps the position and forces the matching velocity part to point
				// inward.
				float left = minX + size;
				if (nextX < left)
				{
					fish.x = left;
					fish.velocityX = Math.abs(fish.velocityX);
				}
				if (fish.x > maxX - size)
				{
					fish.x = maxX - size;
					fish.velocityX = -Math.abs(fish.velocityX);
				}
				if (fish.y < minY + size)
				{
					fish.y = minY + size;
					fish.velocityY = Math.abs(fish.velocityY);
				}
				if (fish.y > maxY - size)
				{
					fish.y = maxY - size;
					fish.velocityY = -Math.abs(fish.velocityY);
				}
			}
		}
		if (points.isEmpty() || fishes.isEmpty()) return;
		for (Iterator it = points.iterator(); it.hasNext(); )
		{
			Point3 point = (Point3)it.next();
			boolean eaten = false;
			// A dot counts as eaten if any fish lies within rowHeight of it. Shrinking range only
			// tracks the nearest fish; the eaten flag alone decides removal.
			float range = rowHeight * rowHeight;
			Iterator ft = fishes.iterator();
			while (ft.hasNext())
			{
				Fish fish = (Fish)ft.next();
				float dx = fish.x - point.x;
				float dy = fish.y - point.y;
				float distSq = dx * dx + dy * dy;
				if (distSq < range)
				{
					eaten = true;
					range = distSq;
				}
			}
			if (eaten)
			{
				it.remove();
			}
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder)
	{
		// Each surface creation starts a fresh thread, and surfaceDestroyed stops it.
		running = true;
		thread = new Thread(this, "FishPondCanvasView");
		thread.start();
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		synchronized (lock)
		{
			width = w;
			height = h;
			// Every size change also rebuilds the fish, so fish positions reset whenever the
			// surface is resized.
			float margin = dp(10f);
			minX = margin;
			minY = margin;
			maxX = width - margin;
			maxY = height - margin;
			if (circular)
			{
				centerX = width / 2f;
				centerY = height / 2f;
				radius = Math.min(width, height) / 2f;
			}
			spawnFish();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder)
	{
		// The loop leaves at its next check of running. join waits at most 500 ms for that.
		running = false;
		if (thread != null)
		{
			try
			{
				thread.join(500L);
			}
			catch (InterruptedException e)
			{
				// 退出时忽略中断
			}
		}
	}

	@Override
	public final void run()
	{
		long last = SystemClock.uptimeMillis();
		while (running)
		{
			long now = SystemClock.uptimeMillis();
			// delta is capped at 0.05 s, so a long stall advances the pond only one short step.
			// For example, a 200 ms gap counts as 0.05.
			float delta = (now - last) / 1000f;
			if (delta > 0.05f) delta = 0.05f;
			last = now;
			synchronized (lock)
			{
				update(delta);
				drawFrame();
			}
			long elapsed = SystemClock.uptimeMillis() - now;
			// Aims for 16 ms per step: a 10 ms step sleeps 6 ms, and a step of 15 ms or more does
			// not sleep at all.
			long sleep = 16L - elapsed;
			if (sleep > 1L) SystemClock.sleep(sleep);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The defaults are 233 dp for a circle and 272 dp for a rectangle, and the height defaults
		// to the width. A circle is made square using the smaller resolved side; for example, 466
		// × 400 becomes 400 × 400.
		int desired = (int)dp(circular ? 233f : 272f);
		int desiredW = fixedWidth > 0 ? fixedWidth : desired;
		int desiredH = fixedHeight > 0 ? fixedHeight : desiredW;
		int finalW = View.resolveSize(desiredW, widthMeasureSpec);
		int finalH = View.resolveSize(desiredH, heightMeasureSpec);
		if (circular)
		{
			int size = Math.min(finalW, finalH);
			setMeasuredDimension(size, size);
		}
		else
		{
			setMeasuredDimension(finalW, finalH);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN positions are queued, in the slot after the newest. Returning true
		// keeps the view receiving the rest of each gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			synchronized (touchLock)
			{
				if (touchCount < touchXs.length)
				{
					int pos = (touchHead + touchCount) % touchXs.length;
					touchXs[pos] = event.getX();
					touchYs[pos] = event.getY();
					touchCount++;
				}
			}
		}
		return true;
	}

	public void setPondSize(int size)
	{
		// size is in dp and fixes both sides; for example, 200 at density 2 gives 400 px.
		int pixels = (int)(size * density);
		fixedHeight = pixels;
		fixedWidth = pixels;
		requestLayout();
	}

	public void setCircular(boolean value)
	{
		synchronized (lock)
		{
			// Centre and radius are computed only in surfaceChanged.
			circular = value;
		}
		requestLayout();
	}

	public void setListener(FishPondListener value)
	{
		// volatile so that the render thread sees the latest value.
		listener = value;
	}

	public void setHasNet(boolean value)
	{
		synchronized (lock)
		{
			hasNet = value;
			// Losing the net also leaves catch mode and drops any pending target.
			if (!value && catchMode)
			{
				catchMode = false;
				catchTarget = null;
			}
		}
	}

	public void setCatchMode(boolean value)
	{
		synchronized (lock)
		{
			catchMode = value;
			if (catchMode == false)
			{
				catchTarget = null;
			}
		}
	}

	public void setPondBackgroundResource(int resId)
	{
		// The resource is decoded before taking lock, so the frame loop is not kept waiting. A
		// resId of 0 clears the background.
		Bitmap bitmap = resId != 0 ? BitmapFactory.decodeResource(getResources(), resId) : null;
		synchronized (lock)
		{
			// The old bitmap is recycled under lock, so drawFrame never paints it after recycling.
			if (background != null && !background.isRecycled())
			{
				background.recycle();
			}
			background = bitmap;
		}
	}

	public void setPondBackgroundBitmap(Bitmap bitmap)
	{
		synchronized (lock)
		{
			if (background != null && !background.isRecycled())
			{
				background.recycle();
			}
			// The view takes over the given bitmap and recycles it when a later background
			// replaces it.
			background = bitmap;
		}
	}
}
