/*
 * Runs a four-paddle ball game on a SurfaceView with its own loop thread. The top and bottom
 * paddles share one horizontal speed and the side paddles share one vertical speed; touches
 * reverse those speeds, and each paddle hit bounces the ball and adds a point. surfaceCreated
 * sizes everything through initDatas and starts the loop, which draws on every pass but moves
 * objects only after the first touch starts the round. When the ball leaves the screen, the
 * LoseListener, which must be set, receives the score, and reStart begins a new round.
 */
package com.welrafen.wallball.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.welrafen.wallball.R;

import java.text.DecimalFormat;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private SurfaceHolder sfh;
	private Canvas canvas;
	private Paint paint;
	private Thread th;
	private boolean flag;
	private int screenW, screenH;

	private Bitmap r1, r2, r3, r4, bg;
	private boolean isCollsion;

	private int w1 = 40, h1 = 40;
	private int w2 = 40, h2 = 40;
	private int w3 = 40, h3 = 40;
	private int w4 = 40, h4 = 40;

	private float x1 = 10, y1 = 10;
	private float x2 = 100, y2 = 10;
	private float x3 = 200, y3 = 310;
	private float x4 = 200, y4 = 310;
	private float x5 = 200, y5 = 310;
	private float w5 = 50, h5 = 50;

	float r11 = 5;

	private float time = 0;

	public LoseListener listener;

	private DecimalFormat fnum = new DecimalFormat("##0.00");
	private int count = 0;

	int countX = 170, countY = 30;

	/**
	 * speedX1 moves the top and bottom paddles together, speedY1 moves the side paddles, and
	 * speedX2 and speedY2 move the ball.
	 */
	private float speedX1 =5, speedY1 = 8;

	private float speedX2 = -6, speedY2 = 5;

	public static int MODEL = 1;

	private boolean touchDown = false;

	private float addSpeed = 1.5f;

	private int x = 0, y = 0;
	private int moveX = 0, moveY = 0;
	private boolean canMove = false;

	private final int GAMEREADY = 0;
	private final int GAMESTART = 1;
	private final int GAMELOSE = 2;

	private int firstTouch = 1;
	private boolean isFirstSart = true;

	private int state = GAMEREADY;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sfh = this.getHolder();
		sfh.addCallback(this);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);// 设置抗锯齿
		setFocusable(true);

	}

	public GameView(Context context) {
		super(context);
		sfh = this.getHolder();
		sfh.addCallback(this);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);// 设置抗锯齿
		setFocusable(true);
	}

	/**
	 * Stretches the drawable into a new w by h bitmap; Bitmap.createBitmap rejects zero sizes, so
	 * this needs a laid-out view.
	 */
	public Bitmap getBitmaps(Drawable drawable, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (state == GAMEREADY) {
			if (isFirstSart) {
				initDatas();
			}
		}
		// A new surface starts a loop thread unless one is running, such as the one reStart starts
		// after a loss. surfaceDestroyed clears flag to end it.
		if (!flag) {
			flag = true;
			th = new Thread(this);
			th.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 停止线程渲染
		flag = false;
	}

	public void reStart() {
		initDatas();
		isCollsion = false;
		state = GAMEREADY;
		firstTouch = 1;
		count = 0;
		flag = true;
		th = new Thread(this);
		th.start();
	}

	/**
	 * Derives all sizes from the view. For example, at 720x1280 the top and bottom paddles are 240
	 * by 36 at x 240, the side paddles are 36 by 320 at y 480, the right one sits at x 684, and
	 * the ball has radius 20 at (360, 640). Integer division truncates each value before it is
	 * stored as a float.
	 */
	private void initDatas() {
		screenW = this.getWidth();
		screenH = this.getHeight();
		Resources r = this.getResources();

		Log.i("pan", screenW + ":" + screenH);
		w1 = screenW / 3;
		x1 = (screenW - w1) / 2;
		y1 = 0;

		w2 = w1;
		h2 = h1 = screenW / 20;
		y2 = screenH - h2;
		x2 = x1;

		w3 = h1;
		h3 = screenH / 4;
		w4 = w3;
		h4 = h3;
		x3 = 0;
		y3 = (screenH - h3) / 2;

		x4 = screenW - w4;
		y4 = (screenH - h3) / 2;

		w5 = h5 = screenW / 7;
		x5 = screenW / 2;
		y5 = screenH / 2;
		r11 = screenW / 35;

		initBallSpeed();

		// normal
		speedX1 = 5;
		speedY1 = 8;

		time = 0;

		countX = screenW - screenW / 5;// 计分板位置
		countY = screenH / 12;

		// 获取图片
		r1 = getBitmaps(r.getDrawable(R.drawable.a), w1, h1);
		r2 = getBitmaps(r.getDrawable(R.drawable.a), w2, h2);
		r3 = getBitmaps(r.getDrawable(R.drawable.b), w3, h3);
		r4 = getBitmaps(r.getDrawable(R.drawable.b), w4, h4);
		bg = getBitmaps(r.getDrawable(R.drawable.bg), screenW, screenH);
		// 屏幕越宽，速度倍数越大
		if (screenW > 720) {
			timeHard(2.25f);
		} else if (screenW > 480) {
			timeHard(1.5f);
		}
		timeHard(1.1f);

		isFirstSart = false;

	}

	/**
	 * Picks a diagonal direction and a speed band. No range includes zero, so the ball always
	 * moves on both axes. Directions 1 and 4 are half as likely as 2 and 3.
	 */
	private void initBallSpeed() {
		int type = getRandomInt(1, 2);

		int i = getRandomInt(1, 4);
		Log.i("pan", "i+" + i);
		if (type == 1) {
			if (i == 1) {
				speedX2 = getRandomInt(-4, -2);
				speedY2 = getRandomInt(-5, -2);
			} else if (i == 2) {
				speedX2 = getRandomInt(2, 4);
				speedY2 = getRandomInt(-5, -3);
			} else if (i == 3) {
				speedX2 = getRandomInt(-4, -2);
				speedY2 = getRandomInt(3, 5);
			} else {
				speedX2 = getRandomInt(3, 4);
				speedY2 = getRandomInt(3, 5);
			}

		} else {
			if (i == 1) {
				speedX2 = getRandomInt(-4, -3);
				speedY2 = getRandomInt(-3, -2);
			} else if (i == 2) {
				speedX2 = getRandomInt(3, 4);
				speedY2 = getRandomInt(-3, -2);
			} else if (i == 3) {
				speedX2 = getRandomInt(-4, -3);
				speedY2 = getRandomInt(2, 3);
			} else {
				speedX2 = getRandomInt(3, 4);
				speedY2 = getRandomInt(2, 4);
			}

		}
	}

	private void timeHard(float i) {
		addSpeed *= i;
		speedX1 *= i;
		speedY1 *= i;
		speedX2 *= i;
		speedY2 *= i;
	}

	/**
	 * The ball is red when isCollsion is set or after a loss, and white otherwise; the else branch
	 * restores white after the translucent score paint. Drawing exceptions are swallowed, and the
	 * canvas is posted only if it was locked.
	 */
	public void myDraw() {
		try {
			canvas = sfh.lockCanvas();
			if (canvas != null) {
				// 绘制背景
				canvas.drawBitmap(bg, 0, 0, null);

				if (isCollsion) {
					paint.setColor(Color.RED);
					paint.setTextSize(20);
					canvas.drawText("Collision！", 0, 30, paint);
				} else {
					paint.setColor(Color.WHITE);
				}
				if (state == GAMELOSE) {
					paint.setColor(Color.RED);
				}
				// 绘制图形
				canvas.drawBitmap(r1, x1, y1, null);
				canvas.drawBitmap(r2, x2, y2, null);
				canvas.drawBitmap(r3, x3, y3, null);
				canvas.drawBitmap(r4, x4, y4, null);
				canvas.drawCircle(x5, y5, r11, paint);

				paint.setColor(Color.parseColor("#AAFFFFFF"));
				paint.setTextSize(55);
				canvas.drawText(count + "", countX, countY, paint);
			}
		} catch (Exception e) {
		} finally {
			if (canvas != null)
				sfh.unlockCanvasAndPost(canvas);// 更新屏幕显示内容
		}

	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches after a loss are consumed but ignored until reStart.
		if (state == GAMELOSE) {
			return true;
		}
		if (firstTouch == 1) {
			state = GAMESTART;
			firstTouch++;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown = true;
			x = (int) event.getX();
			y = (int) event.getY();
			// A tap on the left half reverses the top and bottom paddles; a tap on the right half
			// reverses the side paddles.
			if (x < screenW / 2) {
				speedX1 *= -1;
			} else {
				speedY1 *= -1;
			}

			break;
		case MotionEvent.ACTION_UP:
			canMove = false;
			break;

		}
		// With two pointers down, left-then-right flips the side paddles and right-then-left flips
		// the top and bottom ones. Clearing touchDown limits this to once per gesture.
		if ((event.getPointerCount() == 2) && touchDown) {
			if (event.getX(0) < screenW / 2 && event.getX(1) > screenW / 2) {
				Log.i("pan", "左右");
				speedY1 *= -1;
			}
			if (event.getX(0) > screenW / 2 && event.getX(1) < screenW / 2) {
				Log.i("pan", "右左");
				speedX1 *= -1;
			}
			touchDown = false;

		}

		return true;
	}

	public LoseListener getListener() {
		return listener;
	}

	public void setOnLoseListener(LoseListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One step bounces the paddle pairs off the screen edges, bounces the ball off any paddle,
	 * moves everything, then tests for a loss. Paired paddles share a coordinate, so each clamp
	 * writes both.
	 */
	private void logic() {
		if (x1 >= screenW - w1 || x1 <= 0) {// 左右边框碰撞
			speedX1 *= -1;
			if (x1 <= 0) {
				x1 = 0;
				x2 = 0;
			}
			if (x1 >= screenW - w1) {
				x1 = screenW - w1;
				x2 = screenW - w1;
			}

		}

		if (y3 >= screenH - h3 || y3 <= 0) {
			speedY1 *= -1;
			if (y3 <= 0) {
				y3 = 0;
				y4 = 0;
			}
			if (y3 >= screenH - h3) {
				y3 = screenH - h3;
				y4 = screenH - h3;
			}

		}
		// A left paddle hit means the ball's left edge lies within the paddle's thickness, past
		// its first tenth, and its centre lies within the paddle's height. Pushing the ball 0.1
		// past the face keeps the next frame from reversing it again.
		if ((x5 - r11 >= (x3 + w3 / 10)) && y3 <= y5 && y3 + h3 >= y5
				&& x3 + w3 >= x5 - r11) {
			speedX2 *= -1;
			if ((x3 + w3) >= x5 - r11) {
				x5 = x3 + w3 + r11 + 0.1f;
			}
			count++;
		}
		// y3 also serves the right paddle, whose y always equals it. w4 / 10 * 9 is integer math,
		// so 36 gives 27.
		if ((x5 + r11 <= (x4 + w4 / 10 * 9)) && y3 <= y5 && y3 + h3 >= y5
				&& x4 <= x5 + r11) {
			speedX2 *= -1;
			if (x4 <= x5 + r11) {
				x5 = x4 - r11 - 0.1f;
			}
			count++;
		}

		if ((y5 + r11 <= y2 + h2 / 10 * 9) && x2 <= x5 && x2 + w2 >= x5
				&& y2 <= y5 + r11) {
			speedY2 *= -1;
			if (y2 - r11 <= y5) {
				y5 = y2 - r11 - 0.1f;
			}
			count++;
		}
		if ((y1 - h1 / 10 <= y5 - r11) && x2 <= x5 && x2 + w2 >= x5
				&& y1 + h1 >= y5 - r11) {
			speedY2 *= -1;
			if (y1 + h1 >= y5 - r11) {
				y5 = y1 + h1 + r11 + 0.1f;
			}
			count++;
		}

		x1 += speedX1;
		x2 += speedX1;

		y3 += speedY1;
		y4 += speedY1;

		x5 += (speedX2);
		y5 += (speedY2);

		// With r11 = 20, the ball is lost when x5 < -60, x5 > screenW + 65, y5 < -25 or y5 >
		// screenH + 45.
		if (x5 + r11 < -r11 - 20 || x5 - r11 > screenW + r11 + 25
				|| y5 - r11 < -r11 - 25
				|| y5 > screenH + r11 + 25) {
			// 游戏结束
			state = GAMELOSE;
			// Called on the loop thread. logic stops once state is lost, so this fires once per
			// round.
			listener.lose(count + "");

		}

	}

	private void add(float speedX, float speedY) {
		// 水平方向
		if (speedX < 0) {
			speedX -= addSpeed;
		} else {
			speedX += addSpeed;
		}

		// 垂直方向
		if (speedY < 0) {
			speedY -= addSpeed;
		} else {
			speedY += addSpeed;
		}

	}

	private boolean isCollisionWithCircle(int x1, int y1, int x2, int y2,
			int radius1, int radius2) {
		double d = Math.sqrt((Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2)));
		if (d <= (radius1 + radius2)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isCollsionWithRect(float x1, float y1, int w1, int h1,
			float x2, float y2, int w2, int h2) {
		boolean isCollsion = true;
		if (x1 >= x2 && x1 >= w2 + x2) {
			isCollsion = false;
		} else if (x1 <= x2 && w1 + x1 <= x2) {
			isCollsion = false;
		} else if (y1 >= y2 && y1 >= h2 + y2) {
			isCollsion = false;
		} else if (y1 <= y2 && h1 + y1 <= y2) {
			isCollsion = false;
		}
		return isCollsion;
	}

	public boolean isCollsionWithRect2(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		if (Math.abs(x2 + w2 - x1) < w1 + w2
				&& Math.abs(y2 + h2 - y1) < h1 + h2) {
			return true;// 相交
		} else {
			return false;// 不相交
		}
	}

	/**
	 * Rounds a uniform value in [a, b], so both ends are included but at half the weight of inner
	 * values: for (1, 4), 1 and 4 each have a 1/6 chance.
	 */
	public static int getRandomInt(int a, int b) {
		return (int) Math.round(Math.random() * (b - a) + a);
	}

	@Override
	public void run() {
		// Draws on every pass, advances only while started, and sleeps about 10 ms; clearing flag
		// ends the loop.
		while (flag) {
			myDraw();
			if (state == GAMESTART) {

				logic();
			}

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

	}


	public interface LoseListener {
		public void lose(String score);
	}
}
