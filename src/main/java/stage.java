/*
 * Holds a 42 by 42 grid of tile codes loaded from a comma-separated text file, and draws it with
 * OpenGL around the player's car. read must run first: it loads the rock and goal models, fills
 * PlaneID and places the car at the cell coded 9. draw then paints a backdrop through back and
 * walks a window of cells near the car, picking a texture layout or model for each code. For rock
 * cells it asks iwadraw which neighbours are open. Grid index k maps to world cell k minus X/2,
 * and each cell is SIZE units wide.
 */
import java.io.BufferedReader;
import java.io.FileReader;

import javax.media.opengl.GL;

public class stage {
	/**
	 * Map code for the car's start cell; read turns that cell into code 0 after placing the car
	 * there.
	 */
	public static final int PLAYER_NUM =9;
	public static double PLAYER_X=0;
	public static double PLAYER_Y=0;
	public static double SIZE=3000;//マップチップの大きさ
	public static int X=42;//マップX軸 
	public static int Y=42;//マップY軸
	/**
	 * Tile codes indexed [row][column]; world cell (i, j) is stored at PlaneID[j+Y/2][i+X/2], so
	 * with 42 cells the world spans cells -21 to 20 on each axis.
	 */
	public static int[][] PlaneID=new int[Y][X];
	static MyDP iwa;
	static MyDP goal;
	/**
	 * Half-width of the drawn window in cells, so at most 20 by 20 cells are drawn each frame.
	 */
	static final int view=10;//描画範囲
	static int x_min;
	static int y_min;
	static int x_max;
	static int y_max;
	
	static void draw(GL gl,Car Player){
		float[] color={1,1,1,1};
		back(gl,Player);
		// The int cast truncates toward zero, so x = -4500 gives cell -1 rather than -2; the
		// clamping below still keeps the window inside the grid.
		int x=(int)(Player.x/SIZE);
		int y=(int)(Player.y/SIZE);
		int x_min=x-view;
		int y_min=y-view;
		int x_max=x+view;
		int y_max=y+view;
		// The upper bounds are exclusive in the loops, so clamping to X/2 = 21 keeps the largest
		// array index at 20 + 21 = 41.
		if(x_min<-X/2)  x_min=-X/2;
		if(y_min<-Y/2)  y_min=-Y/2;
		if(x_max>X/2)  x_max=X/2;
		if(y_max>Y/2)  y_max=Y/2;
		for(int i=x_min;i<x_max;i++){
			for(int j=y_min;j<y_max;j++){
				// The material is reset to white before every cell, so each tile is lit with the
				// same material whatever was set before.
				Camera.material(gl,color,color,1);
				//Planeによって描画変更
				switch(PlaneID[j+Y/2][i+X/2]){
				case 0: //道の絵デバッグ（白光沢）
					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());
					gl.glBegin(gl.GL_QUADS);
					gl.glNormal3d(0, 0, 1);
					// The -SIZE/2 and +SIZE/2 cancel, so x runs from SIZE*i to SIZE*(i+1); cell 0
					// spans 0 to 3000, which matches read's cell centres at SIZE*i + SIZE/2.
					gl.glTexCoord2f(0.0f, 0.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 0.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 1.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(0.0f, 1.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glEnd();
					Mytexture.tex[2].disable();
				break;
				case 1: //タイル
					Mytexture.tex[1].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[1].getTextureObject());
					gl.glBegin(gl.GL_QUADS);
					gl.glNormal3d(0, 0, 1);
					gl.glTexCoord2f(0.0f, 0.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 0.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 1.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(0.0f, 1.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glEnd();
					Mytexture.tex[1].disable();
				break;
				// The cell is split along the lower-left to upper-right diagonal: tex[1] covers
				// the upper-left triangle and tex[2] the lower-right one.
				case 2: //右上が壁
					Mytexture.tex[1].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[1].getTextureObject());
					gl.glBegin(gl.GL_TRIANGLES);
					gl.glNormal3d(0, 0, 1);
					gl.glTexCoord2f(0.0f, 0.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 1.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(0.0f, 1.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glEnd();
					Mytexture.tex[1].disable();
					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());
					gl.glBegin(gl.GL_TRIANGLES);
					gl.glNormal3d(0, 0, 1);
					gl.glTexCoord2f(0.0f, 0.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 0.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 1.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glEnd();
					Mytexture.tex[2].disable();
				break;
				// Same split as code 2 with the textures swapped: tex[1] on the lower-right
				// triangle, tex[2] on the upper-left.
				case 3: //左上が壁
					Mytexture.tex[1].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[1].getTextureObject());
					gl.glBegin(gl.GL_TRIANGLES);
					gl.glNormal3d(0, 0, 1);
					gl.glTexCoord2f(0.0f, 0.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 0.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 1.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glEnd();
					Mytexture.tex[1].disable();
					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());
					gl.glBegin(gl.GL_TRIANGLES);
					gl.glNormal3d(0, 0, 1);
					gl.glTexCoord2f(0.0f, 0.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 1.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(0.0f, 1.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glEnd();
					Mytexture.tex[2].disable();
				break;
				// The cell is split along the other diagonal: tex[1] covers the triangle holding
				// the upper-right corner, and tex[2] the one holding the lower-left corner.
				case 4: //左下が壁
					Mytexture.tex[1].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[1].getTextureObject());
					gl.glBegin(gl.GL_TRIANGLES);
					gl.glNormal3d(0, 0, 1);
					gl.glTexCoord2f(1.0f, 0.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 1.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(0.0f, 1.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glEnd();
					Mytexture.tex[1].disable();
					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());
					gl.glBegin(gl.GL_TRIANGLES);
					gl.glNormal3d(0, 0, 1);
					gl.glTexCoord2f(0.0f, 0.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 0.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(0.0f, 1.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glEnd();
					Mytexture.tex[2].disable();
				break;
				// Same split as code 4 with the textures swapped.
				case 5: //右下が壁
					Mytexture.tex[1].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[1].getTextureObject());
					gl.glBegin(gl.GL_TRIANGLES);
					gl.glNormal3d(0, 0, 1);
					gl.glTexCoord2f(0.0f, 0.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 0.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(0.0f, 1.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glEnd();
					Mytexture.tex[1].disable();
					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());
					gl.glBegin(gl.GL_TRIANGLES);
					gl.glNormal3d(0, 0, 1);
					gl.glTexCoord2f(1.0f, 0.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 1.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(0.0f, 1.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glEnd();
					Mytexture.tex[2].disable();
				break;
				case 6: //岩デバッグ（水色っぽい）
					// The rock model is centred on the cell, sunk 1000 units, and turned 90
					// degrees about x, which maps the model's y axis to world z; no floor quad is
					// drawn under it.
					gl.glPushMatrix();
					gl.glTranslated(SIZE*i+SIZE/2, SIZE*j+SIZE/2, 0);
					gl.glTranslated(0, 0, -1000);
					gl.glRotated(90,	1,0,0);
					iwadraw(gl,i,j);
					gl.glPopMatrix();	
				break;
				case 7: //道の絵デバッグゴール（白光沢）
					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());
					gl.glBegin(gl.GL_QUADS);
					gl.glNormal3d(0, 0, 1);
					gl.glTexCoord2f(0.0f, 0.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 0.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j-SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(1.0f, 1.0f); gl.glVertex3d(SIZE*i+SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glTexCoord2f(0.0f, 1.0f); gl.glVertex3d(SIZE*i-SIZE/2+SIZE/2, SIZE*j+SIZE/2+SIZE/2, 0);
					gl.glEnd();
					Mytexture.tex[2].disable();
					
					//ゴール
					gl.glPushMatrix();
					gl.glTranslated(SIZE*i+SIZE/2, SIZE*j+SIZE/2, 0);
					gl.glTranslated(0, 0, 0);
					gl.glRotated(90,	1,0,0);
					// The goal gets the same 90 degree turn as the rock plus a half turn about y,
					// which after that turn is world vertical, and stays at height 0.
					gl.glRotated(180,0,1,0);
					goal.draw(gl);
					gl.glPopMatrix();	

				break;
				// Code 8 and any other code draw nothing here, though iwadraw treats 8 like a rock
				// when setting connections.
				default:
				break;
				}
			}
		}
	}
	/**
	 * Draws the textured backdrop as a row of quads on a plane 90000 units out from the camera,
	 * turned with the car's alpha angle and slid sideways by 1500 units per degree that alpha
	 * differs from 90.
	 */
	static void back(GL gl,Car Player){
		float[] color={1,1,1,1};
		
		// This local SIZE hides the tile-size field; here it is the backdrop's distance from the
		// camera.
		double SIZE=90000;
		double size=45000;
		
		// Quad width and spacing are both 45000, so neighbouring quads meet edge to edge.
		double s=45000;
		double ss=1500;
		
		//背景の絵
		Mytexture.tex[3].enable();
		gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[3].getTextureObject());
		
		gl.glPushMatrix();
			Camera.material(gl,color,color,1);
			gl.glTranslated(Camera.X,Camera.Y,0);
			gl.glRotated(90,	1,0,0);
			// After the x turn, y is the world vertical axis, so the backdrop swings around the
			// camera as alpha changes.
			gl.glRotated(Math.toDegrees(Player.alpha)-90,	0,1,0);
			gl.glTranslated(0,0,-SIZE);
			
			gl.glRotated(180,0,0,1);
			// aa counts whole quad widths in the slide offset. For example, alpha of 120 degrees
			// gives 30*1500 = 45000 and aa = 1, so the loop draws seven quads from -3 to 3 and the
			// slid row still covers both sides.
			int aa=(int)( Math.abs(  (  Math.toDegrees(Player.alpha)-90  )*ss) /s ) ;
			for(int i=-(aa+2);i<=aa+2;i++){
	
		gl.glBegin(gl.GL_QUADS);
		gl.glNormal3d(0, 0, 1);
		gl.glTexCoord2f(0.0f, 0.0f); gl.glVertex3d(-0.5*size+s*i-(  Math.toDegrees(Player.alpha)-90  )*ss, -0.5*size,0);
		gl.glTexCoord2f(1.0f, 0.0f); gl.glVertex3d(+0.5*size+s*i-(  Math.toDegrees(Player.alpha)-90  )*ss, -0.5*size,0);
		gl.glTexCoord2f(1.0f, 1.0f); gl.glVertex3d(+0.5*size+s*i-(  Math.toDegrees(Player.alpha)-90  )*ss, +0.5*size,0);
		gl.glTexCoord2f(0.0f, 1.0f); gl.glVertex3d(-0.5*size+s*i-(  Math.toDegrees(Player.alpha)-90  )*ss, +0.5*size,0);
		gl.glEnd();
			}
		gl.glPopMatrix();
		Mytexture.tex[3].disable();
	}
	
	/*岩の描画(岩の回転)*/
	static void iwadraw(GL gl,int i,int j){
		//bool型の連結
		boolean[] connect=new boolean[6];
		//座標と地形IDから対応した方向を算出
		if(j==-Y/2){
			// A border cell only checks which edge it sits on, and the first match wins, so a
			// corner gets a single flag; this also keeps the neighbour lookups below inside the
			// array.
			connect[2]=true;
		}else if(j==Y/2-1){
			connect[0]=true;
		}else if(i==-X/2){
			connect[1]=true;
		}else if(i==X/2-1){
			connect[3]=true;
		}else {
			// Each side whose neighbour is neither 6 nor 8 is flagged: index 2 for row j+1, 0 for
			// row j-1, 1 for column i+1 and 3 for column i-1, while slots 4 and 5 stay false.
			if(PlaneID[j+Y/2+1][i+X/2]!=6&&PlaneID[j+Y/2+1][i+X/2]!=8 ) {
				connect[2]=true;
			}
			if(PlaneID[j+Y/2-1][i+X/2]!=6&&PlaneID[j+Y/2-1][i+X/2]!=8 ) {
				connect[0]=true;
			}
			if(PlaneID[j+Y/2][i+X/2+1]!=6&&PlaneID[j+Y/2][i+X/2+1]!=8 ) {
				connect[1]=true;
			}
			if(PlaneID[j+Y/2][i+X/2-1]!=6&&PlaneID[j+Y/2][i+X/2-1]!=8 ) {
				connect[3]=true;
			}
		}
		// The flags go to the rock model in the matrix that draw has already translated and
		// rotated.
		iwa.draw_sibafu(gl,connect);
	}
	
	/**
	 * Must run before draw, which uses iwa for code 6, goal for code 7 and reads PlaneID for every
	 * cell.
	 */
	public static void read(Car Player){
		System.out.println("-----------stage read-----------");
		FileReader f=null;
			try{
				iwa=new MyDP("iwa.mqo");
				goal=new MyDP("goal.mqo");
				f=new FileReader("data/doc/Stage.txt");
				BufferedReader b=new BufferedReader(f);
				String mapdata;
				int i,j=0;
				while((mapdata=b.readLine()) != null){
					System.out.println(mapdata);
					// Lines without a comma are skipped and do not advance the row counter j.
					if(mapdata.indexOf(",")!=-1){
						String[] data=mapdata.split(",");
						for(i=0;i<X;i++){
							// Columns are read right to left: grid column i takes field X-(i+1),
							// so column 0 comes from the 42nd field; a row with fewer than X
							// fields throws and ends reading.
							if(Integer.parseInt(data[X-(i+1)])==PLAYER_NUM){
								// Places the car at the cell centre with -90 as the third
								// argument; for example, i = 21 and j = 21 give (1500, 1500).
								Player.CarPoint((i-(X/2))*SIZE+SIZE/2,(j-(Y/2))*SIZE+SIZE/2,-90);
								// The start cell itself is drawn as plain code 0.
								PlaneID[j][i]=0;
							}else {
								PlaneID[j][i]=Integer.parseInt(data[X-(i+1)]);
							}
						}
						j++;
					}
					// Stops after Y rows, so extra lines never index past PlaneID.
					if(j>=Y) break;
				}
			} catch(Exception e) {
				// Any failure, such as a missing file or a non-numeric field, only prints this
				// message; rows already read stay filled and the rest keep their earlier values.
				System.out.println(  "ステージファイル読み込み失敗" );
		  } finally {
				//読み終わりでも失敗でも閉じる
				try{ if(f!=null) f.close(); }catch(Exception e){}
		  }
	}


}
