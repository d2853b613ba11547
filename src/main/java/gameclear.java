/*
 * Draws the game-clear screen each frame: the congratulation and Return text models float above
 * the camera's X and Y, turned to the player's heading, over the stage, player and counters. A
 * Space press resets the counters, the player's motion and the camera, then switches the state to
 * TITLE_IN.
 */
import javax.media.opengl.GL;

public class gameclear {
	
	 /**
	  * Both models are built from their .mqo files once, when the class is initialised, and reused
	  * on every frame.
	  */
	 static MyDP congratulation = new MyDP("congratulation.mqo");
	 static MyDP Return = new MyDP("return.mqo");

	static void run(GL gl){
		
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		Camera.LookAt_Stage(gl,StateMode.Player);
		
		//鏡文字congratulation
		gl.glPushMatrix();
		gl.glTranslated(Camera.X,Camera.Y,500);
		gl.glScaled(1.3,1.3,1.3);
		gl.glRotated(90.0,1.0,0.0,0.0);
		// Turns the model about Y by the player's heading alpha (radians, converted to degrees)
		// less 90; for example, alpha of pi/2 gives no extra turn.
		gl.glRotated(Math.toDegrees(StateMode.Player.alpha)-90.0,0.0,1.0,0.0);
		congratulation.draw(gl);
		gl.glPopMatrix();
		
		//文字Return
		gl.glPushMatrix();
		// Same transform as above but at height 300, so Return sits below the congratulation text.
		gl.glTranslated(Camera.X,Camera.Y,300);
		gl.glScaled(1.3,1.3,1.3);
		gl.glRotated(90.0,1.0,0.0,0.0);
		gl.glRotated(Math.toDegrees(StateMode.Player.alpha)-90.0,0.0,1.0,0.0);
		Return.draw(gl);
		gl.glPopMatrix();
		stage.draw(gl,StateMode.Player);//draw stage
		StateMode.Player.draw(gl);//プレイヤーの描画
		Counter.draw(gl,StateMode.Player);//counterの描画
		
		if(MyKey.VK_SPACEpush){//SPACEキーを押すとstate 3に移動する
			StateMode.state = StateMode.TITLE_IN;
			stage.read(StateMode.Player);//ステージの読み込み playerが引数
			Counter.numD = 0;//counterの値を0にしている
			Counter.numU = 0;
			Counter.numF = 0;
			// Zeroing speed and wheel angle and clearing the movement flags makes the next run
			// start from a standing player.
			StateMode.Player.speed = 0.0;//プレイヤーのスピードは０にしている
			StateMode.Player.wheelAngle = 0.0;
			StateMode.Player.moving = false;//moving false
			StateMode.Player.sibafu_move_first=false; //最初の芝の動きを初期化
			StateMode.Player.move_first=false; //最初の車の動きを初期化
			Camera.update(StateMode.Player);
			Camera.update(StateMode.Player);
			Camera.update(StateMode.Player);
			Camera.update(StateMode.Player);
			Camera.update(StateMode.Player);
			Camera.update(StateMode.Player);
			Camera.update(StateMode.Player);
			Camera.update(StateMode.Player);
			Camera.update(StateMode.Player);
			Camera.update(StateMode.Player);//camera.updateを繰り返してカメラをプレイヤーの位置に寄せる
		}
	}

}
