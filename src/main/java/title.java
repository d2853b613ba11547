/*
 * Renders one title-screen frame: clears the buffers, aims the camera from the car, draws two text
 * models near it turned with the car's alpha angle, then draws the stage and car, and sets
 * StateMode.state to STAGE_IN while space is pressed.
 */
import javax.media.opengl.GL;

public class title {
    /**
     * Both models are built during class initialisation, before run first executes.
     */
    static MyDP mozi=new MyDP("mozi.mqo");
    static MyDP title_start=new MyDP("title_start.mqo");
    
    static void run(GL gl){
		//初期設定
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		//カメラ
		Camera.update(StateMode.Player);
		Camera.LookAt_Stage(gl,StateMode.Player);
		
		gl.glPushMatrix();
			gl.glTranslated(Camera.X,Camera.Y,400);
			gl.glScaled(1.3, 1.3, 1.3);
			gl.glRotated(90,	1,0,0);
			gl.glRotated(Math.toDegrees(StateMode.Player.alpha)-90,	0,1,0);
			mozi.draw(gl);
		gl.glPopMatrix();

		
		gl.glPushMatrix();
			gl.glTranslated(Camera.X,700+Camera.Y,40);
			gl.glScaled(1.3, 1.3, 1.3);

			gl.glRotated(90,	1,0,0);
			gl.glRotated(Math.toDegrees(StateMode.Player.alpha)-90,	0,1,0);
			title_start.draw(gl);
		gl.glPopMatrix();
		
		//背景と卵
		stage.draw(gl,StateMode.Player);
		StateMode.Player.draw(gl);
		
		//タイトル画面で使うボタン設定
		if(MyKey.VK_SPACEpush)	StateMode.state= StateMode.STAGE_IN;
    }
}
