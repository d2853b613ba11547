/*
 * Holds a 42-by-42 tile map and draws it with OpenGL around the car. read loads two models and
 * parses a comma-separated map file into PlaneID, turns the player-start cell into ground and
 * moves the car there; draw relies on the models and map it sets. Each frame, draw first paints a
 * scrolling background strip through back. It then walks the tiles near the car and, by each
 * tile's code, draws a textured quad, two textured triangles, a rock model through iwadraw, or a
 * goal model. iwadraw works out which sides of a rock tile border non-rock tiles and passes those
 * flags to the model.
 */
import java.io.BufferedReader;
import java.io.FileReader;

import javax.media.opengl.GL;

public class stage {
	/**
	 * A map cell holding this value marks the player's start; read stores ground (0) in its place.
	 */
	public static final int PLAYER_NUM = 9;

	public static double PLAYER_X = 0,PLAYER_Y = 0;
	/**
	 * Edge length of one square tile in world units; tile i spans i*SIZE to (i+1)*SIZE on x, and
	 * likewise on y.
	 */
	public static double SIZE=3000.0 ;
	public static int X = 42;
	public static int Y = 42;
	/**
	 * Indexed [row][column]; tile coordinate i in -X/2..X/2-1 maps to column i+X/2, so i=-21 gives
	 * 0 and i=20 gives 41, and j maps to rows the same way.
	 */
	public static int PlaneID[][] = new int[Y][X];

	static MyDP iwa;
	static MyDP goal;
	/**
	 * Half-width in tiles of the drawn window; a car in tile 0 gives -25..25, which clamps to
	 * -21..21, the whole map.
	 */
	static final int view=25;
	/**
	 * draw declares locals with these names, so it never writes these fields.
	 */
	static int x_min,y_min,x_max,y_max;


	static void draw(GL gl,Car Player){
		float[] color= {1,1,1,1};
		back( gl,Player );
		// The cast truncates toward zero, so x=-4500 gives -1.5 and then tile -1, not -2.
		int x = (int)(Player.x/SIZE);
		int y = (int)(Player.y/SIZE);

		int x_min = x-view;
		int y_min = y-view;
		int x_max = x+view;
		int y_max = y+view;

		// Clamping keeps i+X/2 and j+Y/2 inside 0..41; the loops use <, so an upper bound of 21
		// makes 20 the last tile drawn.
		if(x_min <-X/2){x_min = -X/2;}
		if(y_min <-Y/2){y_min = -Y/2;}
		if(x_max > X/2){x_max = X/2;}
		if(y_max > Y/2){y_max = Y/2;}


		for(int i = x_min;i<x_max;i++){
			for (int j=y_min;j<y_max;j++){
				// Material is reset to white before each tile, so every texture is shown
				// unmodulated.
				Camera.material( gl ,color,color,1.0f);
				// Codes without a case, such as 8, draw nothing.
				switch(PlaneID[j + (Y/2)][i + (X/2)]){

				case 0://Ground
					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());

					gl.glBegin(GL.GL_QUADS);
					gl.glNormal3d(0,0,1);
					gl.glTexCoord2f(0.0f, 0.0f);
					// The -SIZE/2+SIZE/2 terms cancel, so the corner sits at (i*SIZE, j*SIZE) and
					// the texture is stretched once over the tile.
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 0.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 1.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(0.0f, 1.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glEnd();
					Mytexture.tex[2].disable();
				break;

				case 1://Wall
					Mytexture.tex[1].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[1].getTextureObject());

					gl.glBegin(GL.GL_QUADS);
					gl.glNormal3d(0,0,1);
					gl.glTexCoord2f(0.0f, 0.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 0.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 1.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(0.0f, 1.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glEnd();
					Mytexture.tex[1].disable();
				break;

				case 2://diagonal tile: one triangle textured 1, the other textured 2
					Mytexture.tex[1].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[1].getTextureObject());

					gl.glBegin(GL.GL_TRIANGLES);
					gl.glNormal3d(0,0,1);
					gl.glTexCoord2f(0.0f, 0.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 1.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(0.0f, 1.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glEnd();
					Mytexture.tex[1].disable();

					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());

					gl.glBegin(GL.GL_TRIANGLES);
					gl.glNormal3d(0,0,1);
					gl.glTexCoord2f(0.0f, 0.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 0.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 1.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glEnd();
					Mytexture.tex[2].disable();

				break;

				// Uses the same two triangles as case 2, with the textures swapped.
				case 3:
					Mytexture.tex[1].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[1].getTextureObject());

					gl.glBegin(GL.GL_TRIANGLES);
					gl.glNormal3d(0,0,1);
					gl.glTexCoord2f(0.0f, 0.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 0.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 1.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glEnd();
					Mytexture.tex[1].disable();

					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());

					gl.glBegin(GL.GL_TRIANGLES);
					gl.glNormal3d(0,0,1);
					gl.glTexCoord2f(0.0f, 0.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 1.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(0.0f, 1.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glEnd();
					Mytexture.tex[2].disable();
				break;

				// Splits along the other diagonal: texture 1 goes on the triangle at texture
				// corners (1,0),(1,1),(0,1), and texture 2 on (0,0),(1,0),(0,1).
				case 4:
					Mytexture.tex[1].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[1].getTextureObject());

					gl.glBegin(GL.GL_TRIANGLES);
					gl.glNormal3d(0,0,1);
					gl.glTexCoord2f(1.0f, 0.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 1.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(0.0f, 1.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glEnd();
					Mytexture.tex[1].disable();

					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());

					gl.glBegin(GL.GL_TRIANGLES);
					gl.glNormal3d(0,0,1);
					gl.glTexCoord2f(0.0f, 0.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 0.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(0.0f, 1.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glEnd();
					Mytexture.tex[2].disable();
				break;

				// Uses the same split as case 4, with the textures swapped.
				case 5:
					Mytexture.tex[1].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[1].getTextureObject());

					gl.glBegin(GL.GL_TRIANGLES);
					gl.glNormal3d(0,0,1);
					gl.glTexCoord2f(0.0f, 0.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 0.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(0.0f, 1.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glEnd();
					Mytexture.tex[1].disable();

					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());

					gl.glBegin(GL.GL_TRIANGLES);
					gl.glNormal3d(0,0,1);
					gl.glTexCoord2f(1.0f, 0.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 1.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(0.0f, 1.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glEnd();
					Mytexture.tex[2].disable();
				break;

				case 6://iwa
					gl.glPushMatrix();
						// i*SIZE+SIZE/2 is the tile centre; the model is then sunk 1000 below the
						// ground plane, and the 90° turn about X carries the model's y axis onto
						// world z.
						gl.glTranslated(i*SIZE+SIZE/2, j*SIZE+SIZE/2,0);//場所
						gl.glTranslated(0,0,-1000);//高さ
						gl.glRotated(90,1,0,0);//X
						iwadraw(gl,i,j);
					gl.glPopMatrix();
				break;

				case 7://goal
					// A goal tile draws a ground quad first and then places the model at the tile
					// centre, at ground height.
					Mytexture.tex[2].enable();
					gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[2].getTextureObject());

					gl.glBegin(GL.GL_QUADS);
					gl.glNormal3d(0,0,1);
					gl.glTexCoord2f(0.0f, 0.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 0.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE-SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(1.0f, 1.0f);
					gl.glVertex3d(i*SIZE+SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glTexCoord2f(0.0f, 1.0f);
					gl.glVertex3d(i*SIZE-SIZE/2+SIZE/2,j*SIZE+SIZE/2+SIZE/2,0);
					gl.glEnd();
					Mytexture.tex[2].disable();
					gl.glPushMatrix();
						gl.glTranslated(i*SIZE+SIZE/2, j*SIZE+SIZE/2,0);//場所
						gl.glTranslated(0,0,0);//高さ
						gl.glRotated(90,1,0,0);//X
						gl.glRotated(180,0,1,0);//Y
						goal.draw(gl);
					gl.glPopMatrix();
				break;
				}
			}
		}
	}


	static void back(GL gl,Car Player){
		float[] color = {1,1,1,1};

		// This local SIZE hides the static tile SIZE inside this method only.
		double  SIZE = 90000;
		double  size = 45000;
		double  s= 45000;
		double ss = 1500;
			Mytexture.tex[3].enable();
		    gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[3].getTextureObject());
		    gl.glPushMatrix();
			 	Camera.material( gl,color,color,1);
		    	gl.glTranslated(Camera.X,Camera.Y,0);//場所
		    	gl.glRotated(90,1,0,0);//X
		    	// The strip turns with the car's heading, and the later translation pushes it
		    	// 90000 units out from the camera.
		    	gl.glRotated(Math.toDegrees(Player.alpha)-90, 0, 1, 0);
		    	gl.glTranslated(0,0,-SIZE);//高さ
		    	gl.glRotated(180,0,0,1);//Z
		    	// number of extra background panels needed on each side for the current heading
		    	int aa = (int) ( Math.abs( (  (Math.toDegrees(Player.alpha)-90 )*ss ) ) /s );
		    	// Draws 2*aa+5 panels, e.g. i=-4..4 (nine panels) at 150°, so the shifted strip
		    	// still covers the view.
		    	for(int i=-(aa+2);i<=aa+2;i++){
				gl.glBegin(GL.GL_QUADS);
			 	    gl.glNormal3d(0,0,1);
			 	    gl.glTexCoord2f(0.0f, 0.0f);
			 	    // Each 45000-wide panel sits at s*i and is moved left by the heading offset,
			 	    // so the texture scrolls as the car turns; at 90° the offset is 0 and panel 0
			 	    // is centred.
			 	    gl.glVertex3d(-(0.5 * size) + s*i    - (Math.toDegrees(Player.alpha)-90 )*ss    , -(0.5 * size) , 0);
			 	    gl.glTexCoord2f(1.0f, 0.0f);
			 	    gl.glVertex3d(+(0.5 * size) + s*i    - (Math.toDegrees(Player.alpha)-90 )*ss    , -( 0.5 * size ), 0);
			 	    gl.glTexCoord2f(1.0f, 1.0f);
			 	    gl.glVertex3d(+(0.5 * size) + s*i    - (Math.toDegrees(Player.alpha)-90 )*ss    , +( 0.5 * size ), 0);
			 	    gl.glTexCoord2f(0.0f, 1.0f);
			 	   gl.glVertex3d(-(0.5 * size) + s*i    - (Math.toDegrees(Player.alpha)-90 )*ss    , +( 0.5 * size ), 0);
				gl.glEnd();
		    	}
		    gl.glPopMatrix();
		Mytexture.tex[3].disable();
	}

	static void iwadraw(GL gl,int i,int j){
		// Only indices 0..3 are set; an interior side is flagged when the neighbour there is
		// neither 6 nor 8.
		boolean connect[] = new boolean[6];
			// A tile on a map edge gets a single flag from this else-if chain and reads no
			// neighbours, and a corner takes the first test that matches. Because of this, the
			// lookups below run only for interior tiles, where i±1 and j±1 stay inside the array.
			if(j==(-Y/2)){ connect[2]=true;}
       else if(j==(Y/2-1)) {connect[0]=true;}
       else if(i==(-X/2))  {connect[1]=true;}
       else if(i==(X/2-1)) {connect[3]=true;}
       else {
       	if(PlaneID[ j + (Y/2+1) ][ i + (X/2) ] != 6&&PlaneID[ j + (Y/2+1) ][ i+(X/2) ]!=8) {	connect[2]=true;}//back j+1
       	if(PlaneID[ j + (Y/2-1) ][ i + (X/2) ] != 6&&PlaneID[ j + (Y/2-1) ][ i+(X/2) ]!=8) {	connect[0]=true;}//front j-1
       	if(PlaneID[ j + (Y/2) ][ i+1 + (X/2) ] != 6&&PlaneID[ j + (Y/2) ][ i+1+(X/2) ]!=8) {	connect[1]=true;}//right
       	if(PlaneID[ j + (Y/2) ][ i-1 + (X/2) ] != 6&&PlaneID[ j + (Y/2) ][ i-1+(X/2) ]!=8) {	connect[3]=true;}//left
       }
       iwa.draw_sibafu(gl, connect);
	}



	public static void read(Car Player){
		System.out.println("-----------stage read-----------");
	    FileReader f = null;
	    try{
	    		// The models load before the map file, and a failure in either ends in the same
	    		// catch.
	    		iwa = new MyDP( "iwa.mqo" );
	    		goal = new MyDP( "goal.mqo" );
		      f = new FileReader("data/doc/Stage.txt");
		      BufferedReader b = new BufferedReader(f);
		      String mapdata;
		      int j =0;

		      // Lines without a comma are skipped and do not advance the row.
		      while((mapdata = b.readLine())!=null){
		    	  System.out.println(mapdata);
		    	  if(mapdata.indexOf(",") != -1){
		    		  String[] data = mapdata.split(",");
		    		  // columns are stored mirrored in the file
		    		  for(int i=0;i<X;i++){
		    			  // Column i reads field X-(i+1), so column 0 takes field 41; a line with
		    			  // fewer than 42 fields throws, and the catch below stops the load.
		    			  if( Integer.parseInt( data[ X - (i +1) ] ) == PLAYER_NUM){
		    				  // Places the car at the tile centre, e.g. column 21 and row 21 give
		    				  // (1500, 1500); if several cells hold 9, the last one read wins.
		    				  Player.CarPoint( (i - X /2)*SIZE + SIZE/2, (j-Y/2)*SIZE+SIZE/2, -90 );
		    				  PlaneID[j][i] = 0;
		    			  }else{
		    				  PlaneID[j][i] = Integer.parseInt( data[ X - (i +1) ]);
		    			  }
		    		  }
		    		  j++;
		    	  }
		    	  // Reading stops after Y map rows, and any further lines are ignored.
		    	  if(j>=Y){break;}
		      }
	    }catch(Exception e){
	    	// Any exception only prints this message; rows already parsed keep their new values
	    	// and later rows keep their old ones (zeros, i.e. ground, on a first load).
	    	System.out.println("ステージファイル読み込み失敗");
	    }finally{
	    	// closed whether the map loads fully or not
	    	try{ if(f != null){ f.close(); } }catch(Exception e){}
	    }
	}
}
