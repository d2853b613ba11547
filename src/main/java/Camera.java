/*
 * Builds a third-person chase view of a car, plus one light and surface materials. Each tick,
 * update pushes the player's pose into six-slot history arrays and moves the anchor X,Y to the
 * oldest slot, so the eye trails the car by five ticks. LookAt_Stage2 does that same shift itself.
 * LookAt_Stage then places the eye behind and above that anchor along the player's current
 * heading. ViewInit should run first; otherwise the anchor sits at the origin for the first five
 * ticks.
 */
import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class Camera {

	private static GLU glu = new GLU();

	public static final int WIDTH = 800;
	public static final int HEIGHT = 600;

	static double X = 0;
	static double Y = 0;//視点の位置
	static double viewDist = 350;
	static double viewPoint = 6;
	static double viewPoint_up = 1;
	static double viewPointCar = 4000;
	static double View_MAX = 100000;

	static double viewDist2 = 350;
	public static final int FRAME = 6;

	/**
	 * Slot 0 is the newest pose and slot FRAME-1 the oldest, so each extra slot adds one tick of
	 * lag.
	 */
	public static double[] ViewPoint_X = new double[FRAME];
	public static double[] ViewPoint_Y = new double[FRAME];
	public static double[] alpha = new double[FRAME];


	static void ViewInit(Car Player) {
		for (int i = 0; i < FRAME; i++) {
			alpha[i] = Player.alpha;
			ViewPoint_X[i] = Player.x;
			ViewPoint_Y[i] = Player.y;
		}
		X = ViewPoint_X[FRAME - 1];
		Y = ViewPoint_Y[FRAME - 1];
	}

	static void update(Car Player) {
		// Runs from the end downward so each slot is copied on before it is overwritten.
		for (int i = FRAME - 2; i >= 0; i--) {
			alpha[i + 1] = alpha[i];
			ViewPoint_X[i + 1] = ViewPoint_X[i];
			ViewPoint_Y[i + 1] = ViewPoint_Y[i];
		}
		alpha[0] = Player.alpha;
		ViewPoint_X[0] = Player.x;
		ViewPoint_Y[0] = Player.y;

		X = ViewPoint_X[FRAME - 1];
		Y = ViewPoint_Y[FRAME - 1];
	}

	static void LookAt_Stage(GL gl, Car Player) {
		/*ステージ用ビュー*/
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		//透視投影法
		glu.gluPerspective(22.0, (double) WIDTH / (double) HEIGHT, 1.0, View_MAX);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Adding 360 leaves sine and cosine unchanged; fR is just the current heading in degrees.
		float fR = 360 - (-(float) Math.toDegrees(Player.alpha));
		// The eye sits 6 * 350 = 2100 units behind the anchor and 350 up, aimed 4000 units ahead
		// on z = 0, with z as up. For example, heading 0 with the anchor at (0,0) gives an eye at
		// (-2100,0,350) and a target at (4000,0,0).
		glu.gluLookAt(
				X - viewPoint * Math.cos(fR * 3.141592f / 180) * viewDist,
				Y - viewPoint * Math.sin(fR * 3.141592f / 180) * viewDist, //3人称視点（Player.alphaで軸座標回転）
				//その点から{}先を見つめる
				viewPoint_up * viewDist,
				X + viewPointCar * Math.cos(fR * 3.141592f / 180),
				Y + viewPointCar * Math.sin(fR * 3.141592f / 180),
				0,
				0, 0, 1
				//上向きのベクトルを定義
		);
	}

	/**
	 * Shifts the history itself, so also calling update in the same frame doubles the shift.
	 */
	static void LookAt_Stage2(GL gl, GLU glu, Car Player) {
		/*ステージ用ビュー*/
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		//透視投影法
		glu.gluPerspective(22.0, (double) WIDTH / (double) HEIGHT, 1.0, View_MAX);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		for (int i = FRAME - 2; i >= 0; i--) {
			alpha[i + 1] = alpha[i];
			ViewPoint_X[i + 1] = ViewPoint_X[i];
			ViewPoint_Y[i + 1] = ViewPoint_Y[i];
		}
		alpha[0] = Player.alpha;
		ViewPoint_X[0] = Player.x;
		ViewPoint_Y[0] = Player.y;

		X = ViewPoint_X[FRAME - 1];
		Y = ViewPoint_Y[FRAME - 1];
		float fR = 360 - (-(float) Math.toDegrees(Player.alpha));
		glu.gluLookAt(
				X - viewPoint * Math.cos(fR * 3.141592f / 180) * viewDist2,
				Y - viewPoint * Math.sin(fR * 3.141592f / 180) * viewDist2, //3人称視点（Player.alphaで軸座標回転）
				//その点から{}先を見つめる
				viewPoint_up * viewDist2,
				X + viewPointCar * Math.cos(fR * 3.141592f / 180),
				Y + viewPointCar * Math.sin(fR * 3.141592f / 180),
				0,
				0, 0, 1
				//上向きのベクトルを定義
		);

	}

	static void material(GL gl, float color[], float colorSpec[], float shine) {
		float amb[]={0.1f,0.1f,0.1f,1f};
		gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_AMBIENT, amb, 0);
		gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_DIFFUSE, color, 0);
		gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_SPECULAR, colorSpec, 0);
		gl.glMaterialf(GL.GL_FRONT_AND_BACK, GL.GL_SHININESS, shine);
	}

	static void initLight(GL gl) {
		// A w of 0 makes LIGHT0 directional, so every object gets the same light direction.
		float[] lightPosition = {0.5f, 0.3f, 1f, 0f};
		float[] lightDiffuse  = {1f, 1f, 1f, 1f};
		float[] lightSpecular = {1f, 1f, 1f, 1f};
		float[] lightAmbient = {0.8f, 0.8f, 0.8f, 1f};
		gl.glLightfv(GL.GL_LIGHT0, GL.GL_POSITION, lightPosition, 0);
		gl.glLightfv(GL.GL_LIGHT0, GL.GL_DIFFUSE, lightDiffuse, 0);
		gl.glLightfv(GL.GL_LIGHT0, GL.GL_SPECULAR, lightSpecular, 0);
		gl.glLightfv(GL.GL_LIGHT0,GL.GL_AMBIENT,lightAmbient,0);
		gl.glEnable(GL.GL_LIGHT0);			// turn on light0
		gl.glEnable(GL.GL_LIGHTING);             // turn on lighting
	}
}
