/*
 * Runs one frame of the race stage: it clears the screen, keeps the camera on the player, and
 * branches on Counter.starttime. While starttime is positive, it draws the stage and player, shows
 * a spinning 3, 2 or 1 model and decrements starttime, and the player does not move. After that,
 * it moves the player from the key flags every frame, advances and draws the timer, and sets
 * PAUSE_IN when Space was pressed. For the first 30 of those frames it also shows the go model.
 * StateMode resets time and roll on STAGE_IN.
 */
import javax.media.opengl.GL;

public class GameStage {
	
	static int time = 0;
	static int roll = 0;
	
	//カウントダウンの数字を3Dで表示する
	static MyDP mnum_1 = new MyDP("S1.mqo");	
	static MyDP mnum_2 = new MyDP("S2.mqo");
	static MyDP mnum_3 = new MyDP("S3.mqo");	
	static MyDP go = new MyDP("go.mqo");
	
	/*** ベースステージの実行処理*/
    static void run(GL gl) {//常に描画されているもの

    	// 画面のクリア
    	gl.glClear(GL.GL_DEPTH_BUFFER_BIT | GL.GL_COLOR_BUFFER_BIT);
        

        // カメラの用意
        // プレーヤーをロックオンし続ける。
        Camera.update(StateMode.Player);
    	
        	// カウントダウン中はプレイヤーを動かさない
        	if(Counter.starttime > 0 ){
        		
        		// カメラから+350の位置に数字を表示する
        		Camera.LookAt_Stage(gl,StateMode.Player);
        		stage.draw(gl,StateMode.Player);
        		StateMode.Player.draw(gl);
        		
        		gl.glPushMatrix();
        		gl.glTranslated(Camera.X, Camera.Y, 350);
				gl.glScaled(1.4, 1.4, 1.4);
				gl.glRotated(90,1,0,0);//地面を立てる
				gl.glRotated(Math.toDegrees(StateMode.Player.alpha)-90,0,1,0);
				gl.glRotated(roll,0,1,0);
				
				// starttime 180 gives 3, which no case matches, so the first frame shows no digit;
				// 179–120 picks S3, 119–60 picks S2, and 59–1 picks S1.
				switch (Counter.starttime/60) {
				case 0:
					mnum_1.draw(gl);
					break;
				case 1:
					mnum_2.draw(gl);
					break;
				case 2:
					mnum_3.draw(gl);
					break; 
				}
				
				// roll gains 12 degrees per frame, so a full turn takes 30 frames; it then holds
				// at 360 while time counts to 30, and both reset for the next spin.
				if(roll >= 360){
					roll = 360;
					if(time >= 30){time = 0;roll = 0;}
					else{time++;}
				}
				else{
					roll += 12;
				}
				
				gl.glPopMatrix();
        		Counter.starttime--;
        	}
        	else{
        		// starttime keeps falling below zero here, so go is drawn for starttime 0 down to
        		// -29, which is 30 frames.
        		if(Counter.starttime > -30){
        			gl.glPushMatrix();
    				gl.glTranslated(Camera.X, Camera.Y, 350);
    				gl.glScaled(1.4, 1.4, 1.4);
    				gl.glRotated(90,1,0,0);//地面を立てる
    				gl.glRotated(Math.toDegrees(StateMode.Player.alpha)-90,0,1,0);
    				go.draw(gl);
    				gl.glPopMatrix();
            	    Counter.starttime--;
    			}
        	// 本来の処理
        	ObjectMove();
        	Camera.LookAt_Stage(gl,StateMode.Player);
			// The timer only advances after the countdown, so race time starts when control
			// starts.
			Counter.run();
    	    	
    			stage.draw(gl,StateMode.Player);
    			StateMode.Player.draw(gl);
        	
    			Counter.draw(gl,StateMode.Player);

          // Spaceキー押されたら、ポーズ処理に移る
          if(MyKey.VK_SPACEpush){StateMode.state = StateMode.PAUSE_IN;}
        	}
    	
    }

	// ゲームプレイ中のすべての動作管理を行う
	public static void ObjectMove(){
		/*** オブジェクトの移動処理 */
    		StateMode.Player.keyroll(MyKey.VK_LEFT,MyKey.VK_RIGHT);
    		StateMode.Player.keymove(MyKey.VK_Z,MyKey.VK_X);

	}

}
