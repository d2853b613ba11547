/*
 * Simulates a player car on a tile grid. Key input adjusts the steering angle and speed. Each move
 * then computes a candidate pose, tests it against the tile map and the stage bounds, and commits
 * it only when nothing blocks it. The box outline xyB is rebuilt from the candidate pose (xt, yt,
 * alphat), so every collision helper reads the position the car is trying to reach. The collision
 * flag doubles as a scratch result. moveCar clears it, uses it to detect sibafu tiles, clears it
 * again, and then lets the bounds and code 6 tiles set it. Rendering uses the committed pose, and
 * the travelled distance spins the wheels.
 */
import javax.media.opengl.GL;

public class Car {

    /**
     * Committed pose in world units and radians; distance is the total signed travel that the
     * wheel roll angle is derived from.
     */
    public double x, y, alpha;
    public double distance;
    /**
     * Candidate pose written by tryToMove; move copies it over the committed pose when no
     * collision is flagged.
     */
    double xt, yt, alphat;
    double distancet;
    private double length, width;    // アングルを使ってるところはラジアン角を使ってる

    // ＜移動に関する変数＞
    // 車の車輪の回転角度
    public double wheelAngle = 0;
    boolean collision = false;
    private double rw = 0.1;
    private double rcoll = 0.25;
    private double step = 0.02;
    // 車の車輪の回転増分値
    public double incrWheelAngle = Math.toRadians(0.3);
    private double wheelAngleMax = Math.toRadians(10);

    /**
     * Closed outline with the first corner repeated, as the polygon tests expect. The constructor
     * scales it in place to corners at plus or minus l/2 and w/2.
     */
    private double[][] xyB0 = {    // 車を単純化したボックス
            {-0.5, -0.5},
            {0.5, -0.5},
            {0.5, 0.5},
            {-0.5, 0.5},
            {-0.5, -0.5}};

    /**
     * The xyB0 corners rotated by alphat and shifted to (xt, yt) by setBorder.
     */
    double[][] xyB;    // xyn=xyB0+(x,y)
    MyDP mydp;
    MyDP mydp_wheel;
    public int wheel_roll_state = 0;
    /**
     * Speed acts as a multiplier on step in tryToMove; speedMAX_sibafu is the cap used while the
     * car is on sibafu tiles.
     */
    public double speedMAX = 16;
    public double speedMAX_sibafu = 6;
    public double speedadd = 0.4;
    public double speed = 0;

    /**
     * keymove takes friction off on each call; once the speed's magnitude is below calm_friction,
     * the speed snaps to zero instead.
     */
    double move_friction = 0.1;
    double move_friction_sibafu = 0.2;
    double calm_friction = 0.25;
    /**
     * Share of the speed that is kept, with its sign reversed, on the first tick of a crash.
     */
    double reflection = 0.8;

    boolean sibafu = false;

    double F = 0;//原動機の出力


    // Carクラスのコンストラクタ
    public Car(double l, double w, double xs, double ys, double alphaDeg) {
        mydp = new MyDP("playerker.mqo");
        mydp_wheel = new MyDP("wheel.mqo");

        for (int i = 0; i < xyB0.length; i++) {
            // For example, l = 200 turns corner (0.5, -0.5) into (100, -0.5 * w).
            xyB0[i][0] *= l;
            xyB0[i][1] *= w;
        }
        // Going straight at speed 1, one move advances 2 percent of the car's length.
        step *= l;

        xyB = new double[xyB0.length][2];

        length = l;
        width = w;
        xt = xs;
        x = xs;
        yt = ys;
        y = ys;
        alpha = alphat = Math.toRadians(alphaDeg);
        setBorder();
    }

    /**
     * Sets the current and candidate pose together, so the next move starts from here and the
     * outline matches at once.
     */
    void CarPoint(double xs, double ys, double alphaDeg) {
        xt = xs;
        x = xs;
        yt = ys;
        y = ys;
        alpha = alphat = Math.toRadians(alphaDeg);
        setBorder();
    }

    // carの輪郭設定
    public void setBorder() {
        double sina = Math.sin(alphat);
        double cosa = Math.cos(alphat);
        for (int i = 0; i < xyB.length; i++) {
            xyB[i][0] = xt + xyB0[i][0] * cosa - xyB0[i][1] * sina;
            xyB[i][1] = yt + xyB0[i][0] * sina + xyB0[i][1] * cosa;
        }
    }

    double get_roll_Wheel() {
        // Roll angle in degrees for a wheel of radius length * rw. For example, a distance of 0.1
        // * length gives 1 radian, about 57.3 degrees.
        return Math.toDegrees(distance / (length * rw));
    }

    void draw(GL gl) {
        gl.glPushMatrix();
        // Lifts the car 55 units above the ground plane before the model transforms are applied.
        gl.glTranslated(x, y, 55);

        gl.glPushMatrix();

        //車体全身を回転、移動
        //軸回転
        gl.glRotated(90, 1, 0, 0);
        // Yaws about the model's Y axis, which the preceding 90-degree X turn maps onto world Z.
        // The angle is heading plus steering angle, in degrees, plus a quarter turn.
        gl.glRotated(Math.toDegrees(alpha + wheelAngle) + 90, 0, 1, 0);
        mydp.draw(gl);//本体表示
        drawWheel(gl);

        gl.glPopMatrix();
        gl.glPopMatrix();
    }


    void drawWheel(GL gl) {

        gl.glPushMatrix();
        // The two front wheels turn with wheelAngle before they roll; the two rear wheels below
        // only roll. All four share one roll angle.
        gl.glTranslated(75.64, -23, 119.03);
        gl.glRotated(Math.toDegrees(wheelAngle), 0, 1, 0);
        gl.glRotated(get_roll_Wheel(), 1, 0, 0);
        mydp_wheel.draw(gl);//車輪表示
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslated(-75.64, -23, 119.03);
        gl.glRotated(Math.toDegrees(wheelAngle), 0, 1, 0);
        gl.glRotated(get_roll_Wheel(), 1, 0, 0);
        mydp_wheel.draw(gl);//車輪表示
        gl.glPopMatrix();

        //////////////////////////////////////////////////////////////////////////////////////

        gl.glPushMatrix();
        gl.glTranslated(75.64, -23, -122.97);
        gl.glRotated(get_roll_Wheel(), 1, 0, 0);
        mydp_wheel.draw(gl);//車輪表示
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslated(-75.64, -23, -122.97);
        gl.glRotated(get_roll_Wheel(), 1, 0, 0);
        mydp_wheel.draw(gl);//車輪表示
        gl.glPopMatrix();
    }

    // 車輪の回転
    public void incrementWheelAngle(int direction) {        // 回転方向=-1（右回転）orも=1（左回転）
        // Steps by 0.3 degrees and rejects any step past 10 degrees, so the angle stops after 33
        // steps, about 9.9 degrees either way.
        double angle = wheelAngle + direction * incrWheelAngle;
        if (Math.abs(angle) <= wheelAngleMax) wheelAngle = angle;
    }

    boolean move_first = false;

    void keyroll(boolean rotateWheelsLeft, boolean rotateWheelsRight) {
        // Left wins when both keys are held; with neither key held, the wheels move back toward
        // straight.
        if (rotateWheelsLeft) incrementWheelAngle(1);
        else if (rotateWheelsRight) incrementWheelAngle(-1);
        else roll_reverse();
    }

    void roll_reverse() {

        // Steps back while the angle is at least two steps off center, then snaps to 0, so the
        // wheels never swing past center.
        if (wheelAngle >= incrWheelAngle * 2) {
            incrementWheelAngle(-1);
        } else if (wheelAngle <= -incrWheelAngle * 2) {
            incrementWheelAngle(1);
        } else wheelAngle = 0;

    }

    boolean moving = false, sibafu_move_first = false;

    // 車の移動
    void keymove(boolean moveCarForward, boolean moveCarBack) {
        // On sibafu the cap is 6 and friction is 0.2; elsewhere the cap is 16 and friction is 0.1.
        // A held key nets +0.2 or +0.3 per call; from rest on the road, 0 + 0.4 - 0.1 = 0.3.
        // Entering sibafu at 16 adds nothing, because 16 is above the cap, and the car sheds 0.2
        // per call.
        if (sibafu) {
            if (moveCarForward) {
                if (speed < speedMAX_sibafu) {
                    speed += speedadd;
                }
                moving = true;

            } else if (moveCarBack) {
                if (speed > -speedMAX_sibafu) {
                    speed -= speedadd;
                }
                moving = true;

            }
            // Friction applies even while a key is held. Within plus or minus 0.25 the speed snaps
            // to 0, and only then does moving turn false, so a coasting car keeps its sound. On
            // the road, releasing at 0.3 goes 0.3 to 0.2 to 0.
            if (speed > calm_friction) {
                speed -= move_friction_sibafu;

            } else if (speed < -calm_friction) {
                speed += move_friction_sibafu;

            } else {
                speed = 0;
                moving = false;

            }
        } else {
            if (moveCarForward) {
                if (speed < speedMAX) {
                    speed += speedadd;
                }
                moving = true;

            } else if (moveCarBack) {
                if (speed > -speedMAX) {
                    speed -= speedadd;
                }
                moving = true;

            }


            if (speed > calm_friction) {
                speed -= move_friction;

            } else if (speed < -calm_friction) {
                speed += move_friction;

            } else {
                speed = 0;
                moving = false;

            }

        }
        // The two latches start a loop only when motion begins or the surface changes, and they
        // stop the other surface's loop.
        if (moving) {
            if (sibafu) {
                if (!sibafu_move_first) {
                    Mysound.sibafu.loop();
                    Mysound.move.stop();
                    sibafu_move_first = true;
                    move_first = false;
                }
            } else if (!move_first) {
                Mysound.move.loop();
                Mysound.sibafu.stop();
                move_first = true;
                sibafu_move_first = false;
            }
        } else {
            Mysound.move.stop();
            Mysound.sibafu.stop();
            sibafu_move_first = false;
            move_first = false;
        }

        // Speed is passed as the direction multiplier, so displacement scales with it and a
        // negative value drives backward.
        moveCar(speed);

    }

    /**
     * Detects sibafu tiles without blocking movement; moveCar reads the collision flag this sets
     * to choose sibafu mode. Cell (i, j) covers x from SIZE*i to SIZE*(i+1), because the SIZE/2
     * terms cancel; with SIZE 100, i = -1 spans -100 to 0. PlaneID is indexed by row j and column
     * i, each shifted by half the grid.
     */
    void in_sibafu() {

        double SIZE = stage.SIZE;
        for (
                int i = -stage.X / 2;
                i < stage.X / 2; i++) {
            for (
                    int j = -stage.Y / 2;
                    j < stage.Y / 2; j++) {
                // Every outline is closed and counterclockwise, which the inside test in
                // checkBorder_dd depends on. Codes 2 and 3 split the cell along its rising
                // diagonal, keeping the upper-left and lower-right halves. Codes 4 and 5 split it
                // along the other diagonal, keeping the upper-right and lower-left halves.
                switch (stage.PlaneID[j + stage.Y / 2][i + stage.X / 2]) {

                    case 1:
                        double temp1[][] =
                                {
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2}};
                        // Once the flag is set, this call returns at once, so later cells are
                        // built but not tested.
                        Collision.checkCarCollision_dd(this, temp1);
                        break;

                    case 2:
                        double temp2[][] =
                                {
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2}
                                };
                        Collision.checkCarCollision_dd(this, temp2);
                        break;

                    case 3:
                        double temp3[][] =
                                {
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2}
                                };
                        Collision.checkCarCollision_dd(this, temp3);
                        break;

                    case 4:
                        double temp4[][] =
                                {
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2}
                                };
                        Collision.checkCarCollision_dd(this, temp4);
                        break;

                    case 5:
                        double temp5[][] =
                                {
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2}
                                };
                        Collision.checkCarCollision_dd(this, temp5);
                        break;
                }
            }
        }

    }

    /**
     * Code 6 cells are full squares that set the collision flag, which blocks the move and can
     * trigger the crash bounce.
     */
    void in_iwa() {

        double SIZE = stage.SIZE;
        for (
                int i = -stage.X / 2;
                i < stage.X / 2; i++) {
            for (
                    int j = -stage.Y / 2;
                    j < stage.Y / 2; j++) {
                switch (stage.PlaneID[j + stage.Y / 2][i + stage.X / 2]) {

                    case 6:
                        double temp1[][] =
                                {
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2}};
                        Collision.checkCarCollision_dd(this, temp1);
                        break;
                }
            }
        }
    }

    /**
     * Code 7 cells change the game state instead of the collision flag, so touching one does not
     * block the car.
     */
    void in_goal() {

        double SIZE = stage.SIZE;
        for (
                int i = -stage.X / 2;
                i < stage.X / 2; i++) {
            for (
                    int j = -stage.Y / 2;
                    j < stage.Y / 2; j++) {
                switch (stage.PlaneID[j + stage.Y / 2][i + stage.X / 2]) {

                    case 7:
                        double temp1[][] =
                                {
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2},
                                        {SIZE * i + SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j + SIZE / 2 + SIZE / 2},
                                        {SIZE * i - SIZE / 2 + SIZE / 2,
                                                SIZE * j - SIZE / 2 + SIZE / 2}};
                        Collision.checkCarCollision_goal(this, temp1);
                        break;
                }
            }
        }
    }


    void moveCar(double direction) {
        // Remembers whether the last move ended blocked, so the bounce below fires only on the
        // first tick of contact.
        boolean previousCollision = collision;
        tryToMove(direction);
        // Clears the flag so the sibafu test starts fresh; the second clear keeps a sibafu overlap
        // from counting as a crash.
        collision = false;
        in_sibafu();
        if (collision) sibafu = true;
        else sibafu = false;


        collision = false;
        // The bounds are centered on the origin and extend half of SIZE times the cell count each
        // way.
        Collision.checkInsideBox(this, -0.5 * stage.SIZE * stage.X, -0.5 * stage.SIZE * stage.Y, 0.5 * stage.SIZE * stage.X, 0.5 * stage.SIZE * stage.Y);

        in_iwa();
        in_goal();

        // For example, hitting a wall at speed 10 plays the crash sound once and sets speed to -8,
        // so the following moves head away from the obstacle.
        if (!previousCollision && collision) {//反射crash時
            Mysound.crash.play();
            speed = -speed * reflection;
        }
        move();
    }

    // 車を移動する。
    public void tryToMove(double direction) {    // dirction=-1（車をバック）、=1（車を前進）
        // BC and CB1 split step into its parts along and across the car by the steering angle.
        // dalpha is the resulting turn, and AA1 is the forward gain, which is then rotated by
        // alpha into world axes. With wheelAngle 0, dalpha is 0 and AA1 equals step, so the car
        // moves step * direction along its heading.
        double BC = step * Math.cos(wheelAngle),
                CB1 = step * Math.sin(wheelAngle),
                dalpha = Math.atan2(CB1, length + BC),    // A1B1=( (length+BC)^2+CB1^2 )^(1/2)
                AA1 = Math.sqrt((length + BC) * (length + BC) + CB1 * CB1) - length,
                dxi = AA1 * Math.cos(dalpha), deta = AA1 * Math.sin(dalpha),
                dx = dxi * Math.cos(alpha) - deta * Math.sin(alpha),
                dy = dxi * Math.sin(alpha) + deta * Math.cos(alpha);

        xt = x + direction * dx;//頭を中心に回転
        yt = y + direction * dy;
        alphat = alpha + direction * dalpha;
        // Travel is kept only if move later commits the candidate.
        distancet = distance + direction * step;
        setBorder();
    }

    // collisionがfalseだったらxtの値でxの値を設定する。
    public void move() {
        // A blocked move leaves the pose and distance unchanged, but xyB keeps the rejected
        // outline until the next tryToMove.
        if (!collision) {
            x = xt;
            y = yt;
            alpha = alphat;
            distance = distancet;
        }
    }
}
