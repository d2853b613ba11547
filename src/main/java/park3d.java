/*
 * Opens a window with an OpenGL canvas and routes every frame and every key event into the game's
 * shared static state. The canvas listener drives rendering: init and display both hand the GL
 * context to StateMode.Game_Main, and reshape resets the viewport and the camera view. An
 * FPSAnimator calls display about 60 times a second. Key presses set two MyKey flags per key, a
 * held flag and a push flag, while releases clear only the held flag; other classes read input by
 * polling those fields.
 */
import com.sun.opengl.util.FPSAnimator;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;

public class park3d implements GLEventListener, KeyListener{
	Frame f;
	/**
	 * Shared with the window-close listener, which stops it before the JVM exits.
	 */
	private static FPSAnimator anim;
	GLCanvas canvas;
	boolean viewChange;

	park3d(){
		//OpenGLの機能群 GLパッケージ
		GLCapabilities caps = new GLCapabilities();


		//OpenGLで絵を描くためのキャンバス
		canvas = new GLCanvas(caps);


		//キャンバスにOpenGLで絵を描くリスナとキーリスナを登録
		canvas.addGLEventListener(this);
		// Key events reach this object only while the canvas has focus, hence the focus request at
		// the end of the constructor.
		canvas.addKeyListener(this);


		//フレームレートが一定になるようにするクラス FPSAnimator
		//もっとなめらかに動かしたいときは数値を大きくするとよい
		anim = new FPSAnimator(canvas,60);


		// Building and showing the frame comes before requestFocusInWindow, which only succeeds
		// for a component that is showing.
		addCanvasToFrame();//FrameにCanvasを


		//アニメーションスレッド開始
		anim.start();

		//フォーカスを強制的にcanvasにもっていく
		canvas.requestFocusInWindow(); //これがないとキーボード入力が利かない


	}


	private void addCanvasToFrame(){
		//JavaのFrame：ウィンドウ
		f = new Frame("Park3D");
		// Window size comes from Camera's WIDTH and HEIGHT; the frame's borders take part of it,
		// so the canvas itself ends up somewhat smaller.
		f.setSize(Camera.WIDTH, Camera.HEIGHT);
		f.add(canvas);
		f.setVisible(true);


		//ウィンドウの閉じるボタン用リスナー
		f.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e){
				//アニメーションスレッド終了
				anim.stop();
				//プログラム強制終了
				System.exit(0);
			}
		});
	}


	public static void main(String[] args){
		new park3d();
	}


	//OpenGLが初期化された直後に一度だけ実行
	public void init(GLAutoDrawable drawable){
		//OpenGLの機能群 GLパッケージ
		GL gl = drawable.getGL();



		// Game_Main runs here as well as in display, so one game step and draw also happen during
		// initialisation.
		StateMode.Game_Main(gl);//メイン
	}


	//一定間隔で毎フレーム実行
	public void display(GLAutoDrawable drawable){
		//OpenGLの機能群 GLパッケージ
		GL gl = drawable.getGL();

		StateMode.Game_Main(gl);//メイン
	}


	//ディスプレイモードかウィンドウサイズが変わった場合に呼ばれる
		public void displayChanged(GLAutoDrawable drawable,boolean modeChanged,boolean deviceChanged){
	}

	//ウィンドウサイズが変わったときに呼ばれる
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height){
		//OpenGLの機能群 GLパッケージ
		GL gl = drawable.getGL();

		//ビューポートで描画領域の設定
		gl.glViewport(0,0,width,height);
		// Reapplies the camera view after the viewport changes.
		Camera.LookAt_Stage(gl,StateMode.Player);// ウィンドウの長さ変更する時のVIEW
	}

	//キーボードのキーを押すとそのキーコードが引数ｋｅに渡される
	@Override
	public void keyPressed(KeyEvent ke){
		// The key code is compared, not the typed character, so Z and X match whether or not Shift
		// or Caps Lock is on.
		int c = ke.getKeyCode();
		if(c==KeyEvent.VK_Z){//Zキー　左旋回　machine_input
			MyKey.VK_Z=true;
		}else if(c==KeyEvent.VK_X){//Xキー　右旋回　machine_input
			MyKey.VK_X=true;
		}else if(c==KeyEvent.VK_LEFT){//左矢印キー　視点左回転
			MyKey.VK_LEFT=true;
		}else if(c==KeyEvent.VK_RIGHT){//右矢印キー　視点右回転
			MyKey.VK_RIGHT=true;
		}else if(c==KeyEvent.VK_A){//Aキー
			MyKey.VK_A=true;
		}else if(c==KeyEvent.VK_S){//Sキー
			MyKey.VK_S=true;
		}else if(c==KeyEvent.VK_D){//Dキー
			MyKey.VK_D=true;
		}else if(c==KeyEvent.VK_SPACE){//スペースキー
			MyKey.VK_SPACE=true;
		}



		// Each recognised key also raises its push flag; keys outside this list set nothing.
		if(c==KeyEvent.VK_Z){//Zキー　左旋回　machine_input
			MyKey.VK_Zpush=true;
		}else if(c==KeyEvent.VK_X){//Xキー　右旋回　machine_input
			MyKey.VK_Xpush=true;
		}else if(c==KeyEvent.VK_LEFT){//左矢印キー　視点左回転
			MyKey.VK_LEFTpush=true;
		}else if(c==KeyEvent.VK_RIGHT){//右矢印キー　視点右回転
			MyKey.VK_RIGHTpush=true;
		}else if(c==KeyEvent.VK_A){//Aキー
			MyKey.VK_Apush=true;
		}else if(c==KeyEvent.VK_S){//Sキー
			MyKey.VK_Spush=true;
		}else if(c==KeyEvent.VK_D){//Dキー
			MyKey.VK_Dpush=true;
		}else if(c==KeyEvent.VK_SPACE){//スペースキー
			MyKey.VK_SPACEpush=true;
		}

	}
	@Override
	public void keyTyped(KeyEvent ke){
	}
	@Override
	public void keyReleased(KeyEvent ke){
		int c = ke.getKeyCode();
		// Only the held flags are reset on release, so a push flag stays set after the key comes
		// up.
		if(c==KeyEvent.VK_Z){//Zキー　左旋回
			MyKey.VK_Z=false;
		}else if(c==KeyEvent.VK_X){//Xキー　右旋回
			MyKey.VK_X=false;
		}else if(c==KeyEvent.VK_LEFT){//左矢印キー　視点左回転
			MyKey.VK_LEFT=false;
		}else if(c==KeyEvent.VK_RIGHT){//右矢印キー　視点右回転
			MyKey.VK_RIGHT=false;
		}else if(c==KeyEvent.VK_A){//Aキー
			MyKey.VK_A=false;
		}else if(c==KeyEvent.VK_S){//Sキー
			MyKey.VK_S=false;
		}else if(c==KeyEvent.VK_D){//Dキー
			MyKey.VK_D=false;
		}else if(c==KeyEvent.VK_SPACE){//スペースキー
			MyKey.VK_SPACE=false;
		}
	}
}
