/*
 * Draws the paused view each frame: the pose text model above the camera, turned to the player's
 * heading, then counters, stage and player. A Space press returns the state to STAGE.
 */
import javax.media.opengl.GL;

public class pause{
	
	 static MyDP mozi = new MyDP("pose.mqo");

	
	static void run(GL gl){
		
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		Camera.LookAt_Stage(gl,StateMode.Player);
		
		//鏡文字Pose
		gl.glPushMatrix();
		gl.glTranslated(Camera.X,Camera.Y,500);
		gl.glScaled(1.3,1.3,1.3);
		gl.glRotated(90.0,1.0,0.0,0.0);
		gl.glRotated(Math.toDegrees(StateMode.Player.alpha)-90.0,0.0,1.0,0.0);
		mozi.draw(gl);
		gl.glPopMatrix();
		
		Counter.draw(gl,StateMode.Player);//counterの描画
		stage.draw(gl,StateMode.Player);//draw stage
		StateMode.Player.draw(gl);//プレイヤーの描画
		
		if(MyKey.VK_SPACEpush){//SPACEキーを押すとstate 4に移動する
			StateMode.state = StateMode.STAGE;
		}
	}
}
