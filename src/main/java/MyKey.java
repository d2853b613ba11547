/**
 *   MyKeyクラス
 *       キー入力の状態を保持するクラスです。
 */

public class MyKey {
  //クラス変数の宣言 用途：移動処理に使う
  public static boolean VK_Z=false;// キー操作用
  /**
   * Held flags are kept while the key is down; which keys map to them depends on the key handler.
   */
  public static boolean VK_LEFT=false;//左回転
  public static boolean VK_RIGHT=false;//右回転
  public static boolean VK_X=false;//移動キー
  public static boolean VK_A=false;// キー操作用
  public static boolean VK_D=false;//左回転
  public static boolean VK_S=false;//右回転

  public static boolean VK_SPACE=false;//Shot用

  //キーを押したらすぐに押されたことにする
  //クラス変数の宣言 用途:アプリケーションの処理に使う
  public static boolean VK_Zpush=false;// キー操作用
  /**
   * Edge flags are meant to be true for one frame only; StateMode clears them at the end of every
   * Game_Main call.
   */
  public static boolean VK_LEFTpush=false;//左回転
  public static boolean VK_RIGHTpush=false;//右回転
  public static boolean VK_Xpush=false;//移動キー
  public static boolean VK_Apush=false;// キー操作用
  public static boolean VK_Dpush=false;//左回転
  public static boolean VK_Spush=false;//右回転

  public static boolean VK_SPACEpush=false;//Shot用

  // 1フレーム分の押下状態をリセットする
  static void push(){
	VK_Zpush=false;// キー操作用
    VK_LEFTpush=false;//左回転
    VK_RIGHTpush=false;//右回転
    VK_Xpush=false;//移動キー
    VK_Apush=false;// キー操作用
    VK_Dpush=false;//左回転
    VK_Spush=false;//右回転

    // Clearing this after every frame stops a single Space press from setting PAUSE_IN again on
    // the next frame.
    VK_SPACEpush=false;//Shot用          	
  }
  
}// end MyKey
