/*
 * Keeps the current screen in state, and Game_Main runs one frame of that screen before clearing
 * the per-frame key flags. Each *_IN state does one-time setup and falls through to its main state
 * in the same frame. START sets up GL, the player Car, camera, stage, textures and sound, then
 * moves to TITLE_IN. Other classes switch screens by writing state; for example, GameStage sets
 * PAUSE_IN.
 */
import javax.media.opengl.GL;

/**
 * StateModeクラス
 *      ゲームの様々なシーンの動作用メソッドを持つ
 *      クラスはインスタンスを取る必要はなく、静的メソッドを参照する。
 */
public class StateMode {

	// 画面のお決まり定義
	public final static int START = 0;// Start
	public final static int START_IN = 1;//
	public final static int TITLE = 2;// Title
	public final static int TITLE_IN = 3;//
	public final static int STAGE = 4;// Stage
	public final static int STAGE_IN = 5;//
	public final static int PAUSE = 6;// ポーズ画面
	public final static int PAUSE_IN = 7;//
	public final static int GAME_CLEAR = 8;// ゲームクリア画面
	public final static int GAME_CLEAR_IN = 9;//
	
	// 状態を表す変数
	public static int state = START;

	public static Car Player;

	// アプリ全体の状態遷移を記述する。
	public static void Game_Main(GL gl) {

		switch (state) {

		/*** 起動画面用クラス */
		case START:

			// 背景色と描画設定の初期化
			gl.glClearColor(0.6f, 0.7f, 0.8f, 1.0f);
			gl.glEnable(GL.GL_DEPTH_TEST);
			gl.glEnable(GL.GL_CULL_FACE);
			gl.glShadeModel(GL.GL_SMOOTH);

			//光の設置
			Camera.initLight(gl);

				
      Player = new Car(400, 200, 0, 0, 0);
	      
			//視点調整
			Camera.ViewInit(Player);

			//stageデータを読み込む
			stage.read(Player);
			// テクスチャファイルを読み込む
			Mytexture.texturefile();
			// 音を読み込む
			Mysound.Load();
      	    	
			state = TITLE_IN;
			break;

		/*** タイトル画面用クラス */
		case TITLE_IN:
			// The ten camera updates run only on entering the title, and TITLE's run still
			// executes in this same frame through the fall-through.
			state = TITLE;
			// カメラを数回更新しておく
			Camera.update(Player);
			Camera.update(Player);
			Camera.update(Player);
			Camera.update(Player);
			Camera.update(Player);
			Camera.update(Player);
			Camera.update(Player);
			Camera.update(Player);
			Camera.update(Player);
			Camera.update(Player);
		case TITLE:
			title.run(gl);
			break;

		/*** ステージ用クラス */
		case STAGE_IN:// 用意 のようなもの
			GameStage.time=0;
			GameStage.roll=0;
			// Restores the 180-frame countdown and the spin state that GameStage.run relies on, so
			// re-entering the stage restarts the countdown.
			Counter.starttime=180;
			state = STAGE;
			// そのままステージ処理へ
		case STAGE:
			GameStage.run(gl);
			break;


		/*** ポーズ画面用クラス */
		case PAUSE_IN:
			state = PAUSE;
			// そのままポーズ処理へ
		case PAUSE:
			pause.run(gl);
			break;


		/*** ゲームクリア画面用のクラス */
		case GAME_CLEAR_IN:
			// ここで音を消す
			Mysound.move.stop();
			Mysound.sibafu.stop();
			state = GAME_CLEAR;
			// そのままゲームクリア処理へ
		case GAME_CLEAR:
			gameclear.run(gl);
			break;

		}//end switch


		// すべてのモードに共通の後処理
		MyKey.push();

	}
}
