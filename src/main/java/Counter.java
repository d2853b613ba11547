/*
 * Keeps a frame-driven race timer in three static counters and draws it as 3D digit models in
 * front of the camera. run is called once per frame during play: it carries numD into numU every
 * 60 frames, and numU into numF every 60 numU. draw then reads the same counters and lays out six
 * digit models and two colon models left to right, with drawnumber choosing each digit's model.
 * starttime is shared with GameStage, which counts it down, and with StateMode, which resets it.
 */
import javax.media.opengl.GL;

public class Counter {/**クラス外で書き換え可能*/

	static int starttime=180;//スタート時の変数
	static int numD = 0;//60で初期化(0~59)
	static int numU = 0;//60で初期化
	static int numF = 0;//60で初期化
	
	//タイムの数字を3Dで表示する
	static MyDP mnum_0 = new MyDP("0.mqo");
	static MyDP mnum_1 = new MyDP("1.mqo");	
	static MyDP mnum_2 = new MyDP("2.mqo");
	static MyDP mnum_3 = new MyDP("3.mqo");
	static MyDP mnum_4 = new MyDP("4.mqo");
	static MyDP mnum_5 = new MyDP("5.mqo");
	static MyDP mnum_6 = new MyDP("6.mqo");
	static MyDP mnum_7 = new MyDP("7.mqo");
	static MyDP mnum_8 = new MyDP("8.mqo");	
	static MyDP mnum_9 = new MyDP("9.mqo");
	
	static MyDP koron = new MyDP("koron.mqo");
	
	
	// タイムカウント
	static void run(){
   
    	//フレーム数から秒と分を繰り上げる
       
    	if(++numD >= 60){numU++;numD=0;
    		// numF stops at 60, so numF/10 never exceeds 6 and always has a model, while numU
    		// keeps wrapping; e.g. frame 3600 gives numF=1, numU=0, numD=0.
    		if(numU >= 60){if(numF < 60){numF++;}numU=0;}
    	}
    
    }

	// タイムを表示する
	static void draw(GL gl,Car target){
		// カメラの正面に表示する準備	
		float ambi[] = {1.0f, 1.0f, 1.0f, 1.0f};
		
		double haba = 80;//haba=数字の幅
		double sizeY = 50;//数字の縦半分の長さ
		// The offset is applied before glScaled, but each later haba step comes after it and so
		// moves only 40 units; the eight glyphs therefore sit at -160, -120, ... up to +120.
		double sizeX = -haba*2;//数字の横半分×描く数字の数＝右に行き過ぎない為

		double UP = 650;//カメラの中心より上げる
		
		gl.glPushMatrix();
			 
		Camera.material(gl,ambi, ambi, 1);
		// Places the readout over the camera's X/Y at height -50+650 = 600.
		gl.glTranslated(Camera.X, Camera.Y, -sizeY+UP);


		gl.glRotated(90,1,0,0);//地面を立てる
		// Turns the upright plane by the target's heading alpha (radians), so the digits turn with
		// the car.
		gl.glRotated(Math.toDegrees(target.alpha)-90,0,1,0);

		
		gl.glPushMatrix();
		// 中心座標を合わせる
		gl.glTranslated(sizeX, 0, 0);
		// サイズを半分にする
		gl.glScaled(0.5, 0.5, 0.5);

		drawnumber(gl,numF/10);
		gl.glTranslated(haba, 0, 0);
		drawnumber(gl,numF%10);
		gl.glTranslated(haba, 0, 0);
		
		koron.draw(gl);
		
		gl.glTranslated(haba, 0, 0);
		drawnumber(gl,numU/10);
		gl.glTranslated(haba, 0, 0);
		drawnumber(gl,numU%10);
		
		gl.glTranslated(haba, 0, 0);
		koron.draw(gl);
		
		gl.glTranslated(haba, 0, 0);
		drawnumber(gl,numD/10);
		gl.glTranslated(haba, 0, 0);
		drawnumber(gl,numD%10);
		
		// Both pushes are popped here, so the caller's matrix stack is left as it was.
		gl.glPopMatrix();
		gl.glPopMatrix();

	}
	
	// 数字IDに対応するモデルを描く
	static void drawnumber(GL gl,int ID){
		// IDs outside 0–9 draw nothing; draw only passes value/10 or value%10 of counters kept in
		// 0–60.
		switch (ID) {
		case 0:
			mnum_0.draw(gl);
			break;
		case 1:
			mnum_1.draw(gl);
        		break;
		case 2:
			mnum_2.draw(gl);
        		break;
		case 3:
			mnum_3.draw(gl);
        		break;
		case 4:
			mnum_4.draw(gl);
        		break;
		case 5:
			mnum_5.draw(gl);
        		break;
		case 6:
			mnum_6.draw(gl);
        		break;
		case 7:
			mnum_7.draw(gl);
        		break;
		case 8:
			mnum_8.draw(gl);
        		break;
		case 9:
			mnum_9.draw(gl);
        		break;
        
		}
	}
	
	// サイズとカウントのナンバーを入力する
	static void drawnum(GL gl,Car target,double sizeX,double sizeY,int ID){
		// Draws one quad of half-width sizeX and half-height sizeY centred on the current origin,
		// textured with slot 4 of Mytexture.
		Mytexture.tex[4].enable();
		gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[4].getTextureObject());
		gl.glBegin(GL.GL_QUADS);
		gl.glNormal3d(0.0,0.0,1.0);	
		gl.glTexCoord2f(0.0f, 0.0f);
		// Corners go counter-clockwise seen from +Z, and the texture coordinates follow the same
		// order, so the image is upright and unmirrored.
		gl.glVertex3d(-sizeX,-sizeY,0);//3
		gl.glTexCoord2f(1.0f, 0.0f);
		gl.glVertex3d(sizeX,-sizeY,0);//2
		gl.glTexCoord2f(1.0f, 1.0f);
		gl.glVertex3d(sizeX, sizeY,0);//1;
		gl.glTexCoord2f(0.0f, 1.0f);
		gl.glVertex3d(-sizeX,sizeY,0);//0
		gl.glEnd();             // Done Drawing Quads
	 	Mytexture.tex[4].disable();
		
		// これでテクスチャモードが戻る
	}
}
