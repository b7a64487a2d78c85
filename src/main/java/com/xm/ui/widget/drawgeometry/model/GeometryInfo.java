/*
 * Keeps one editable shape drawn over an image (a circle, a two-point line, a fixed polygon, or a
 * polygon of up to eight tapped points), builds its android.graphics.Path, answers hit tests and
 * applies moves, vertex drags, rotation and scaling. Callers pick a shape with setGeometryType and
 * then run createGeometry, which fills the points, finds the bounding-box centre and places the
 * rotate handle; later edits rely on that state. mPoints holds the drawn vertices and
 * mOriginalPoints the same vertices with the rotation mAngle taken out, so each rotation is
 * rebuilt from them rather than added up. Angles run clockwise from straight up in screen
 * coordinates.
 */
package com.xm.ui.widget.drawgeometry.model;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class GeometryInfo {
    /**
     * The type codes double as array sizes in setGeometryType, so a shape gets as many slots as
     * its code: 3 for a triangle, 8 for GEOMETRY_AO, 9 for GEOMETRY_CUSTOM, 10 for
     * GEOMETRY_TRAPEZOID although it uses 4; GEOMETRY_NULL yields empty arrays.
     */
    public static final int GEOMETRY_NULL = 0;
    public static final int GEOMETRY_CIRCULAR = 1;
    public static final int GEOMETRY_LINE = 2;
    public static final int GEOMETRY_TRIANGLE = 3;
    public static final int GEOMETRY_RECTANGLE = 4;
    public static final int GEOMETRY_PENTAGON = 5;
    public static final int GEOMETRY_L = 6;
    public static final int GEOMETRY_AO = 8;
    public static final int GEOMETRY_CUSTOM = 9;
    public static final int GEOMETRY_TRAPEZOID = 10;
    public static final int GEOMETRY_TRAPEZOID_SMALL = 11;
    public static final int GEOMETRY_RECTANGLE_SMALL = 12;
    public static final int GEOMETRY_TRAPEZOID_NO_MATCH = 13;

    /**
     * When addCustomPoints reaches this many points the custom polygon closes itself; the 9-slot
     * array that setGeometryType gives GEOMETRY_CUSTOM leaves room for it.
     */
    public static final int MAX_CUSTOM_COUNT = 8;

    /**
     * Arrow modes read by createLineDirection: UP puts one arrowhead on the crossbar end nearer
     * the top of the screen, DOWN on the end nearer the bottom, TWO_WAY on both ends, NO_DIRECTION
     * draws none.
     */
    public static final int LINE_NO_DIRECTION = 0;
    public static final int LINE_DIRECITON_DOWN = 2;
    public static final int LINE_DIRECTION_UP = 1;
    public static final int LINE_TWO_WAY = 3;

    /**
     * Arrow sizes follow the line length: each barb is 5% of it and each half of the crossbar 10%,
     * so a 200 px line gets 10 px barbs and a 40 px crossbar.
     */
    private static final float ARROW_RATIO = 0.05f;
    private static final float ARROW_LINE_RATIO = 0.1f;
    /**
     * Extra pixels added, beyond vertex 0's distance from the centre and the icon width, when
     * placing the rotate handle.
     */
    private static final int DISTANCE = 30;
    /**
     * Touch tolerance in pixels shared by the line, circle rim, vertex and rotate-handle hit
     * tests.
     */
    private static final int RADIUS = 50;
    /**
     * Default mMinRadius: setScale refuses to shrink once the bounding-box half-diagonal is under
     * this.
     */
    private static final int MIN_RADIUS = 200;
    //存放各个点的坐标
    private GeometryPoints[] mPoints;//组成图形点坐标
    private GeometryPoints[] mOriginalPoints;//此点坐标点是原始点坐标，即不论初始化图形为何种状态,始终处于原点图形状态下的坐标点值
    private Path mPath;
    private boolean mIsClosed;
    /**
     * Pivot for rotation and scaling: x, y are the bounding-box centre and mRadius its
     * half-diagonal, both set by findCenterPoints; a circle instead gets the image centre in
     * createGeometry.
     */
    private CircularPoints mCenterPoints;
    /**
     * Rotate handle, whose mRadius holds its distance from the centre. Null until
     * createOperationGeometry runs; reset clears it again.
     */
    private CircularPoints mOperationPoints;
    /**
     * Added into the handle distance; the icon-size createGeometry overloads assign it only after
     * the shape has been built.
     */
    private float mIconWidth;
    /**
     * Number of slots in use; it bounds getPoints, setPoints, hit tests and path building and can
     * be smaller than the arrays.
     */
    private int mPointsCount;
    private int mGeometryType = 0;//生成图形种类
    private int mCheckedPointsItem = -1;//选定要移动的图形坐标点的索引
    /**
     * Kept in [0, 360) by rotateCenterOfGeometry, and subtracted from live angles when
     * changeGeometry and setScale rebuild the originals.
     */
    private float mAngle = 0;//图形旋转角度
    /**
     * Angle of original vertex 0 about the centre, refreshed by createOperationGeometry; rotation
     * is measured as handle angle minus this.
     */
    private float mOriginalAngle;//图形原始角度
    /**
     * Set to the image width in createGeometry; setScale refuses to grow once the centre radius
     * exceeds it.
     */
    private float mMaxRadius;//图形最大半径
    private float mMinRadius = MIN_RADIUS;//图形最小半径
    /**
     * Last accepted scale, starting at 0, used only to tell whether the next setScale call grows
     * or shrinks.
     */
    private float mScale;//图形缩放大小
    private int mLineDirection = LINE_NO_DIRECTION;
    /**
     * Arrowhead of a directed line: [0] is the crossbar end carrying the arrow, [1] the other
     * crossbar end, [2] and [3] the barb tips. The second array is filled the same way only for
     * LINE_TWO_WAY.
     */
    private GeometryPoints[] mLineDirectionPoints1;
    private GeometryPoints[] mLineDirectionPoints2;
    private Path mLineDirectionPath;
    private boolean isSupportRotate = false;//图形是否支持旋转

    /**
     * Starts with empty point arrays and a zero centre; mOperationPoints stays null until
     * createGeometry.
     */
    public GeometryInfo() {
        mPoints = new GeometryPoints[0];
        mOriginalPoints = new GeometryPoints[0];
        mCenterPoints = new CircularPoints(0, 0, 0);
    }

    //生成规则图形
    public void setGeometryType(int geometryType) {
        // reset() nulls the arrays and the centre, so the allocations below must follow it;
        // mPointsCount stays 0 until createGeometry sets it.
        reset();
        mGeometryType = geometryType;

        mPoints = new GeometryPoints[mGeometryType];
        mOriginalPoints = new GeometryPoints[mGeometryType];

        mCenterPoints = new CircularPoints(0, 0, 0);
    }

    public int getGeometryType() {
        return mGeometryType;
    }

    //获取圆心点
    public GeometryPoints getCenterPoints() {
        return this.mCenterPoints;
    }

    //设置圆心点
    public void setCenterPoints(CircularPoints centerPoints) {
        this.mCenterPoints = centerPoints;
    }

    //获取所有坐标点数据
    public GeometryPoints[] getAllPoints() {
        return mPoints;
    }

    //获取指定坐标点
    public GeometryPoints getPoints(int index) {
        // Indices at or past mPointsCount return null even when the array has room, such as unused
        // custom slots.
        if (mPoints == null || index >= mPointsCount) {
            return null;
        }

        return mPoints[index];
    }

    //设置坐标点
    public void setPoints(int index, GeometryPoints points) {
        // Same bound as getPoints: a slot is writable only after mPointsCount has been raised past
        // it, which is why addCustomPoints increments first.
        if (mPoints == null || index >= mPointsCount) {
            return;
        }

        // The argument object itself becomes the live vertex, so later changes to that object move
        // the shape; mOriginalPoints gets the object returned by its clone().
        mPoints[index] = points;

        // If clone throws CloneNotSupportedException the trace is printed and that original slot
        // keeps its previous value.
        try {
            final GeometryPoints clonePoints = points.clone();
            mOriginalPoints[index] = clonePoints;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    //图形整体平移
    public void moveAllPoints(float moveX, float moveY) {

        // Live and original vertices both shift, so the unrotated frame used by rotation moves
        // with the shape; null slots past mPointsCount are skipped.
        for (GeometryPoints pointer : mPoints) {
            if (pointer != null) {
                pointer.x += moveX;
                pointer.y += moveY;
            }
        }

        for (GeometryPoints pointer : mOriginalPoints) {
            if (pointer != null) {
                pointer.x += moveX;
                pointer.y += moveY;
            }
        }
        // The centre and the handle shift too, keeping the handle's offset; this needs
        // createGeometry to have set mOperationPoints.
        mCenterPoints.x += moveX;
        mCenterPoints.y += moveY;

        mOperationPoints.x += moveX;
        mOperationPoints.y += moveY;

        // Rebuilds the arrowhead for a directed line and returns at once for other shapes.
        createLineDirection();
    }

    //某一个坐标移动
    public void changeGeometry(GeometryPoints movePoints) {
        // Uses the vertex last hit by pointIsIntersection; while none is selected the index is -1
        // and nothing changes.
        changeGeometry(mCheckedPointsItem, movePoints);
    }

    //某一个坐标移动
    public void changeGeometry(int movePointsIndex, GeometryPoints movePoints) {
        if (movePointsIndex < 0) {
            return;
        }

        // An index at or past mPointsCount moves nothing, but the centre, originals and handle
        // below are still recomputed.
        if (movePointsIndex < mPointsCount) {//当前图形中存在点
            // A circle keeps its centre and takes as radius the distance from that centre to the
            // drag point: centre (150,150) dragged to (150,240) gives radius 90 on both the live
            // and the original circle.
            if (mGeometryType == GeometryInfo.GEOMETRY_CIRCULAR) {
                CircularPoints points = (CircularPoints) mPoints[movePointsIndex];
                float radius = (float) Math.hypot((movePoints.x - points.x), (movePoints.y - points.y));
                ((CircularPoints) mPoints[movePointsIndex]).mRadius = radius;
                ((CircularPoints) mOriginalPoints[movePointsIndex]).mRadius = radius;
            } else {
                // Other shapes store the caller's object as the vertex, replacing the previous
                // one.
                mPoints[movePointsIndex] = movePoints;
            }
        }

        // Recomputed first because the originals below are measured about the new centre.
        findCenterPoints();

        // After an edit, each original except a circle's (its radius is already updated above) is
        // rebuilt by taking mAngle away from the point's angle
        // about the new centre. The next rotation then starts from the edited shape. Example: with
        // mAngle 30, a point now at 100 degrees is stored at 70.
        int count = mGeometryType == GEOMETRY_CIRCULAR ? 0 : mPointsCount;
        for (int i = 0; i < count; i++) {
            float angle = (float) getAngle((mPoints[i].x - mCenterPoints.x), (mPoints[i].y - mCenterPoints.y)) - mAngle;
            if (angle < 0) {
                angle += 360;
            }
            GeometryPoints originalPoint = getSameAngleDifferRadius(angle,
                    (float) Math.hypot(mPoints[i].x - mCenterPoints.x, mPoints[i].y - mCenterPoints.y), mCenterPoints);
            mOriginalPoints[i] = originalPoint;
        }
        // Handle and arrow are rebuilt last so they follow the edited vertex and centre.
        createOperationGeometry();
        createLineDirection();
    }

    public boolean addCustomPoints(GeometryPoints pointer) {
        if (mGeometryType != GEOMETRY_CUSTOM || mIsClosed) {
            return false;
        }
        // The count is raised before setPoints because setPoints rejects indices at or past
        // mPointsCount. createGeometry starts a custom shape with one point, so seven accepted
        // calls reach MAX_CUSTOM_COUNT.
        mPointsCount++;
        setPoints(mPointsCount - 1, pointer);
        // At eight points the polygon closes and becomes rotatable; only now are the centre and
        // handle computed, since findCenterPoints ignores open shapes.
        if (mPointsCount >= MAX_CUSTOM_COUNT) {
            mIsClosed = true;
            isSupportRotate = true;
            findCenterPoints();
            createOperationGeometry();
        }
        return true;
    }

    public Path getPath() {
        // With no points (after reset or before createGeometry) the result is null rather than an
        // empty Path.
        if (mPointsCount <= 0) {
            return null;
        }
        // One Path instance is reused and reset on each call, so a caller holding an earlier
        // result sees it overwritten.
        if (mPath == null) {
            mPath = new Path();
        }
        mPath.reset();

        switch (mGeometryType) {
            case GEOMETRY_CIRCULAR:
                // The single point is the circle's centre and its mRadius the radius.
                mPath.addCircle(mPoints[0].x, mPoints[0].y, ((CircularPoints) mPoints[0]).mRadius, Path.Direction.CCW);

                break;
            case GEOMETRY_LINE:
            case GEOMETRY_TRIANGLE:
            case GEOMETRY_RECTANGLE:
            case GEOMETRY_PENTAGON:
            case GEOMETRY_L:
            case GEOMETRY_AO:
            case GEOMETRY_TRAPEZOID:
            case GEOMETRY_TRAPEZOID_SMALL:
            case GEOMETRY_RECTANGLE_SMALL:
            case GEOMETRY_TRAPEZOID_NO_MATCH:
                mPath.moveTo(mPoints[0].x, mPoints[0].y);

                for (int i = mPointsCount - 1; i < mPointsCount && i >= 0; i--) {
                    mPath.lineTo(mPoints[i].x, mPoints[i].y);
                }

                mPath.close();
                break;
            case GEOMETRY_CUSTOM:
                // Custom vertices go in order, skipping empty slots; an open polygon stays an open
                // polyline.
                mPath.moveTo(mPoints[0].x, mPoints[0].y);
                for (int i = 1; i < mPointsCount; i++) {
                    if (mPoints[i] == null) {
                        continue;
                    }
                    mPath.lineTo(mPoints[i].x, mPoints[i].y);
                }

                // A closed custom polygon gets its closing edge and is marked rotatable here.
                if (mIsClosed) {
                    mPath.lineTo(mPoints[0].x, mPoints[0].y);
                    isSupportRotate = true;
                }
                break;
        }
        // Closes the subpath for every shape except an open custom polyline.
        if (mGeometryType != GEOMETRY_CUSTOM || mIsClosed) {
            mPath.close();
        }

        return mPath;
    }

    /**
     * Tests whether a touch falls on the shape body: inside a circle, near a line, or inside a
     * closed polygon; GEOMETRY_NULL and unknown types give false.
     */
    public boolean pointInside(GeometryPoints points) {
        boolean result = false;
        switch (mGeometryType) {
            case GEOMETRY_NULL:
                break;
            case GEOMETRY_CIRCULAR:
                result = pointInCircular(points);
                break;
            case GEOMETRY_LINE:
                result = pointInLine(points);
                break;
            case GEOMETRY_TRIANGLE:
            case GEOMETRY_RECTANGLE:
            case GEOMETRY_PENTAGON:
            case GEOMETRY_L:
            case GEOMETRY_AO:
            case GEOMETRY_CUSTOM:
            case GEOMETRY_TRAPEZOID:
            case GEOMETRY_TRAPEZOID_SMALL:
            case GEOMETRY_RECTANGLE_SMALL:
            case GEOMETRY_TRAPEZOID_NO_MATCH:
                // An open custom polygon never counts as hit, since its outline has no inside yet.
                if (mIsClosed && pointInGeometry(points)) {
                    result = true;
                }

                break;
        }

        return result;
    }

    private boolean pointInCircular(GeometryPoints points) {
        // True when the touch is no farther from a point's centre than its radius; with the one
        // circle point this is a disc test.
        int count = mPointsCount;
        for (int i = 0; i < count; i++) {
            double otherLenth = Math.hypot((points.x - mPoints[i].x), (points.y - mPoints[i].y));
            if (otherLenth <= ((CircularPoints) mPoints[i]).mRadius) {
                return true;
            }
        }

        return false;
    }

    private boolean pointInLine(GeometryPoints points) {
        // Quick reject when the touch is more than RADIUS beyond both endpoints on the same side
        // in x or y, that is, outside the line's bounding box widened by 50 px.
        if ((points.x - mPoints[0].x) > RADIUS && (points.x - mPoints[1].x) > RADIUS
                || (mPoints[0].x - points.x) > RADIUS && (mPoints[1].x - points.x) > RADIUS
                || (points.y - mPoints[0].y) > RADIUS && (points.y - mPoints[1].y) > RADIUS
                || (mPoints[0].y - points.y) > RADIUS && (mPoints[1].y - points.y) > RADIUS) {
            return false;
        }

        // A vertical line is hit anywhere within 50 px in x, the box test having already limited
        // y; a horizontal line likewise in y.
        if (mPoints[1].x == mPoints[0].x) {
            if (Math.abs(mPoints[0].x - points.x) < RADIUS) {
                return true;
            }
        }
        if (mPoints[1].y == mPoints[0].y) {
            if (Math.abs(mPoints[0].y - points.y) < RADIUS) {
                return true;
            }
        }

        // Otherwise the touch counts when its direction from endpoint 0 is within 10 degrees of
        // the line's direction: line heading 45 degrees and touch at 52 degrees give a delta of 7,
        // a hit.
        float angleA = (float) getAngle((mPoints[1].x - mPoints[0].x), (mPoints[1].y - mPoints[0].y));
        float angleB = (float) getAngle((points.x - mPoints[0].x), (points.y - mPoints[0].y));

        float deltaAngle = Math.abs(angleA - angleB);

        if (deltaAngle < 10f) {
            return true;
        }

        return false;
    }

    //通过射线法判断点是否在多边形内部
    private boolean pointInGeometry(GeometryPoints points) {
        boolean isPointInMatrix = false;
        // Casts a ray from the touch toward larger y and flips the flag for each edge it crosses;
        // an odd count means inside. j runs one ahead of i and wraps to 0, so the last edge joins
        // the final vertex to vertex 0.
        for (int i = 0, j = 0; i < mPointsCount; i++) {
            j++;
            j = j >= mPointsCount ? 0 : j;
            // k is the edge slope; a vertical edge keeps k at 0, but neither x range test below
            // can then pass, so it never counts.
            double k = 0;
            if (mPoints[j].x != mPoints[i].x) {
                k = (mPoints[j].y - mPoints[i].y) / (mPoints[j].x - mPoints[i].x);
            }
            // Half-open x ranges make a ray through a shared vertex count only one of its two
            // edges.
            boolean maybe1 = mPoints[i].x <= points.x && points.x < mPoints[j].x;
            boolean maybe2 = mPoints[j].x <= points.x && points.x < mPoints[i].x;
            // True when the touch lies above the edge on screen, so the edge is crossed by the
            // downward ray.
            boolean maybe3 = points.y < k * (points.x - mPoints[i].x) + mPoints[i].y;
            if (maybe1 || maybe2) {
                if (maybe3) {
                    isPointInMatrix = !isPointInMatrix;
                }
            }
        }

        return isPointInMatrix;
    }

    //是否点中坐标点
    public boolean pointIsIntersection(GeometryPoints points) {
        if (points == null) {
            return false;
        }

        // A circle is hit on its rim: the touch must be at most 50 px from it. Radius 75 and a
        // touch 110 px from the centre give 35, a hit. This branch leaves mCheckedPointsItem as it
        // was.
        if (mGeometryType == GEOMETRY_CIRCULAR) {
            CircularPoints tempPoints = (CircularPoints) mPoints[0];
            double distance = Math.hypot(points.x - tempPoints.x, points.y - tempPoints.y);
            distance = Math.abs(distance - tempPoints.mRadius);
            if (distance <= RADIUS) {
                return true;
            }
        } else {
            // The first vertex within 50 px wins and becomes the selection used by
            // changeGeometry(GeometryPoints); a null slot ends the search with false.
            for (int i = 0; i < mPointsCount; i++) {
                if (mPoints[i] == null) {//这一行是多边形重置后，第一次去处理坐标，会有mPoint中有空坐标
                    return false;
                }
                double distance = Math.hypot(points.x - mPoints[i].x, points.y - mPoints[i].y);
                if (distance <= RADIUS) {
                    mCheckedPointsItem = i;
                    return true;
                }
            }
        }

        return false;
    }

    //生成图形
    public void createGeometry(GeometryPoints[] newPoints, int imageWidth, int imageHeight) {
        // Set when newPoints has exactly the shape's vertex count; those points are then copied in
        // at the end instead of the defaults.
        boolean reset = false;

        // The image width becomes the upper radius bound for setScale.
        mMaxRadius = imageWidth;

        // Each branch sets the vertex count, whether the shape is closed and rotatable, and places
        // default vertices as fractions of the image size using integer division. A line sets only
        // its endpoints and leaves mIsClosed as it was.
        if (mGeometryType == GEOMETRY_LINE) {
            mPointsCount = 2;

            if (newPoints == null || newPoints.length != 2) {//普通生成，点集合不是二个时

                // Default line runs from the lower left quarter to the upper right: on a 400x300
                // image that is (100,225) to (300,75).
                GeometryPoints pointsA = new GeometryPoints(imageWidth / 4, imageHeight * 3 / 4);
                setPoints(0, pointsA);

                GeometryPoints pointsB = new GeometryPoints(imageWidth * 3 / 4, imageHeight / 4);
                setPoints(1, pointsB);
            } else {//点集合已确定
                reset = true;
            }
            isSupportRotate = false;
        } else if (mGeometryType == GEOMETRY_TRIANGLE) {
            mPointsCount = 3;
            mIsClosed = true;
            isSupportRotate = true;
            if (newPoints == null || newPoints.length != 3) {
                //垂直center的点为center经过间距在y轴方向距离的点
                GeometryPoints v1Center = new GeometryPoints(imageWidth / 2, imageHeight / 2);

                final int height = imageHeight / 3;

                float angle = 0;
                GeometryPoints pointsA = getSameAngleDifferRadius(angle, height, v1Center);
                setPoints(0, pointsA);

                angle = (float) (240);
                GeometryPoints pointsB = getSameAngleDifferRadius(angle, height, v1Center);
                setPoints(1, pointsB);

                angle = (float) (120);
                GeometryPoints pointsC = getSameAngleDifferRadius(angle, height, v1Center);
                setPoints(2, pointsC);
            } else {
                reset = true;
            }
            isSupportRotate = true;
        } else if (mGeometryType == GEOMETRY_CIRCULAR) {
            mPointsCount = 1;
            mIsClosed = true;

            // The circle is centred on the image whether or not newPoints is given, with default
            // radius imageHeight/4.
            float centerX = imageWidth / 2;
            float centerY = imageHeight / 2;
            mCenterPoints.x = centerX;
            mCenterPoints.y = centerY;

            if (newPoints == null || newPoints.length != 1) {
                CircularPoints v1Center = new CircularPoints(centerX, centerY, imageHeight / 4);
                setPoints(0, v1Center);
            } else {
                reset = true;
            }
            isSupportRotate = false;
        } else if (mGeometryType == GEOMETRY_RECTANGLE) {
            mPointsCount = 4;
            mIsClosed = true;
            isSupportRotate = true;
            if (newPoints == null || newPoints.length != 4) {

                // Default rectangle spans the middle half of the image; on 400x300 its corners are
                // (100,75), (100,225), (300,225), (300,75).
                GeometryPoints pointsA = new GeometryPoints(imageWidth / 4, imageHeight / 4);
                setPoints(0, pointsA);
                GeometryPoints pointsB = new GeometryPoints(imageWidth / 4, imageHeight * 3 / 4);
                setPoints(1, pointsB);
                GeometryPoints pointsC = new GeometryPoints(imageWidth * 3 / 4, imageHeight * 3 / 4);
                setPoints(2, pointsC);
                GeometryPoints pointsD = new GeometryPoints(imageWidth * 3 / 4, imageHeight / 4);
                setPoints(3, pointsD);

            } else {
                reset = true;
            }
        } else if (mGeometryType == GEOMETRY_PENTAGON) {
            mPointsCount = 5;
            mIsClosed = true;
            isSupportRotate = true;

            if (newPoints == null || newPoints.length != 5) {
                // Pentagon vertices step 72 degrees counter-clockwise on screen from straight up,
                // on a circle of radius imageHeight/3 around the image centre.
                final int height = imageHeight / 3;
                GeometryPoints v1Center = new GeometryPoints(imageWidth / 2, imageHeight / 2);

                float angle = 0;
                GeometryPoints pointsA = getSameAngleDifferRadius(angle, height, v1Center);
                setPoints(0, pointsA);

                angle = 288;
                GeometryPoints pointsB = getSameAngleDifferRadius(angle, height, v1Center);
                setPoints(1, pointsB);

                angle = 216;
                GeometryPoints pointsC = getSameAngleDifferRadius(angle, height, v1Center);
                setPoints(2, pointsC);

                angle = 144;
                GeometryPoints pointsD = getSameAngleDifferRadius(angle, height, v1Center);
                setPoints(3, pointsD);

                angle = 72;
                GeometryPoints pointsE = getSameAngleDifferRadius(angle, height, v1Center);
                setPoints(4, pointsE);
            } else {
                reset = true;
            }
        } else if (mGeometryType == GEOMETRY_L) {
            mPointsCount = 6;
            mIsClosed = true;
            isSupportRotate = true;
            if (newPoints == null || newPoints.length != 6) {

                // Six corners tracing a rectangle with its upper right quarter cut away.
                GeometryPoints pointsA = new GeometryPoints(imageWidth / 4, imageHeight / 4);
                setPoints(0, pointsA);
                GeometryPoints pointsB = new GeometryPoints(imageWidth / 4, imageHeight * 3 / 4);
                setPoints(1, pointsB);
                GeometryPoints pointsC = new GeometryPoints(imageWidth * 3 / 4, imageHeight * 3 / 4);
                setPoints(2, pointsC);
                GeometryPoints pointsD = new GeometryPoints(imageWidth * 3 / 4, imageHeight / 2);
                setPoints(3, pointsD);
                GeometryPoints pointsE = new GeometryPoints(imageWidth / 2, imageHeight / 2);
                setPoints(4, pointsE);
                GeometryPoints pointsF = new GeometryPoints(imageWidth / 2, imageHeight / 4);
                setPoints(5, pointsF);
            } else {
                reset = true;
            }
        } else if (mGeometryType == GEOMETRY_AO) {
            mPointsCount = 8;
            mIsClosed = true;
            isSupportRotate = true;
            if (newPoints == null || newPoints.length != 8) {

                // Eight corners tracing an outline notched in from the right side between 2/5 and
                // 3/5 of the height.
                GeometryPoints pointsA = new GeometryPoints(imageWidth / 4, imageHeight / 5);
                setPoints(0, pointsA);
                GeometryPoints pointsB = new GeometryPoints(imageWidth / 4, imageHeight * 4 / 5);
                setPoints(1, pointsB);
                GeometryPoints pointsC = new GeometryPoints(imageWidth * 3 / 4, imageHeight * 4 / 5);
                setPoints(2, pointsC);
                GeometryPoints pointsD = new GeometryPoints(imageWidth * 3 / 4, imageHeight * 3 / 5);
                setPoints(3, pointsD);
                GeometryPoints pointsE = new GeometryPoints(imageWidth / 2, imageHeight * 3 / 5);
                setPoints(4, pointsE);
                GeometryPoints pointsF = new GeometryPoints(imageWidth / 2, imageHeight * 2 / 5);
                setPoints(5, pointsF);
                GeometryPoints pointsG = new GeometryPoints(imageWidth * 3 / 4, imageHeight * 2 / 5);
                setPoints(6, pointsG);
                GeometryPoints pointsH = new GeometryPoints(imageWidth * 3 / 4, imageHeight / 5);
                setPoints(7, pointsH);
            } else {
                reset = true;
            }
        } else if (mGeometryType == GEOMETRY_CUSTOM) {
            mPointsCount = 1;
            mIsClosed = false;
            isSupportRotate = false;

            // A custom shape always starts open with one point at the upper left quarter;
            // newPoints is ignored and further points come from addCustomPoints.
            GeometryPoints pointsA = new GeometryPoints(imageWidth / 4, imageHeight / 4);
            setPoints(0, pointsA);
        } else if (mGeometryType == GEOMETRY_TRAPEZOID) {
            mPointsCount = 4;
            mIsClosed = true;
            isSupportRotate = true;
            if (newPoints == null || newPoints.length != 4) {
                // Top edge runs from w/3 to 2w/3 at h/5 and bottom edge from w/4 to 3w/4 at 4h/5.
                GeometryPoints pointsA = new GeometryPoints(imageWidth / 3, imageHeight / 5);
                setPoints(0, pointsA);
                GeometryPoints pointsB = new GeometryPoints(imageWidth / 4, imageHeight * 4 / 5);
                setPoints(1, pointsB);
                GeometryPoints pointsC = new GeometryPoints(imageWidth * 3 / 4, imageHeight * 4 / 5);
                setPoints(2, pointsC);
                GeometryPoints pointsD = new GeometryPoints(imageWidth * 2 / 3, imageHeight * 1 / 5);
                setPoints(3, pointsD);
            } else {
                reset = true;
            }
        } else if (mGeometryType == GEOMETRY_TRAPEZOID_SMALL) {
            mPointsCount = 4;
            mIsClosed = true;
            isSupportRotate = true;
            if (newPoints == null || newPoints.length != 4) {
                // Same bottom edge as GEOMETRY_TRAPEZOID but with the top edge lowered to 2h/5.
                GeometryPoints pointsA = new GeometryPoints(imageWidth / 3, imageHeight * 2 / 5);
                setPoints(0, pointsA);
                GeometryPoints pointsB = new GeometryPoints(imageWidth / 4, imageHeight * 4 / 5);
                setPoints(1, pointsB);
                GeometryPoints pointsC = new GeometryPoints(imageWidth * 3 / 4, imageHeight * 4 / 5);
                setPoints(2, pointsC);
                GeometryPoints pointsD = new GeometryPoints(imageWidth * 2 / 3, imageHeight * 2 / 5);
                setPoints(3, pointsD);
            } else {
                reset = true;
            }
        } else if (mGeometryType == GEOMETRY_RECTANGLE_SMALL) {
            mPointsCount = 4;
            mIsClosed = true;
            isSupportRotate = true;
            if (newPoints == null || newPoints.length != 4) {

                GeometryPoints pointsA = new GeometryPoints(imageWidth / 4, imageHeight / 4);
                setPoints(0, pointsA);
                GeometryPoints pointsB = new GeometryPoints(imageWidth / 4, imageWidth / 2);
                setPoints(1, pointsB);
                GeometryPoints pointsC = new GeometryPoints(imageWidth * 3 / 4, imageWidth / 2);
                setPoints(2, pointsC);
                GeometryPoints pointsD = new GeometryPoints(imageWidth * 3 / 4, imageHeight / 4);
                setPoints(3, pointsD);

            } else {
                reset = true;
            }
        } else if (mGeometryType == GEOMETRY_TRAPEZOID_NO_MATCH) {
            mPointsCount = 4;
            mIsClosed = true;
            isSupportRotate = true;
            if (newPoints == null || newPoints.length != 4) {
                // Left side runs from w/4 at the top to 7w/24 at the bottom and right side from
                // 2w/3 to 3w/4, so both sides lean right going down.
                GeometryPoints pointsA = new GeometryPoints(imageWidth / 4, imageHeight / 5);
                setPoints(0, pointsA);
                GeometryPoints pointsB = new GeometryPoints(imageWidth * 7 / 24, imageHeight * 4 / 5);
                setPoints(1, pointsB);
                GeometryPoints pointsC = new GeometryPoints(imageWidth * 3 / 4, imageHeight * 4 / 5);
                setPoints(2, pointsC);
                GeometryPoints pointsD = new GeometryPoints(imageWidth * 2 / 3, imageHeight * 1 / 5);
                setPoints(3, pointsD);
            } else {
                reset = true;
            }
        }

        // newPoints.length equals mPointsCount here, so every supplied point lands in range and
        // gets an original stored.
        if (reset) {//新图形创建时，点集合不为空时
            int count = newPoints.length;
            for (int i = 0; i < count; i++) {
                setPoints(i, newPoints[i]);
            }
        }

        // Skipped for circle and line and for an open custom shape, which keep the current centre.
        findCenterPoints();//寻找中心点

        //生成 操作标志
        createOperationGeometry();
    }

    /**
     * Builds the default shape for the image size.
     */
    public void createGeometry(int imageWidth, int imageHeight) {
        createGeometry(null, imageWidth, imageHeight);
    }

    /**
     * mIconWidth is assigned after the shape is built, so the handle placed during this call uses
     * the previous icon width (0 on a new instance) until createOperationGeometry runs again.
     */
    public void createGeometry(int imageWidth, int imageHeight, int iconWidth, int iconHeight) {
        createGeometry(imageWidth, imageHeight);
        mIconWidth = (float) iconWidth;
    }

    public void createGeometry(GeometryPoints[] newPoints, int imageWidth, int imageHeight, int iconWidth,
                               int iconHeight) {
        createGeometry(newPoints, imageWidth, imageHeight);
        mIconWidth = (float) iconWidth;
    }

    private void createOperationGeometry() {
        // Handle distance is vertex 0's unrotated distance from the centre plus icon width plus
        // 30: centre (200,150), original vertex 0 at (100,75) and icon 0 give 125 + 0 + 30 = 155.
        float distance = (float) (Math.hypot((mOriginalPoints[0].x - mCenterPoints.x), (mOriginalPoints[0].y - mCenterPoints.y))
                + mIconWidth + DISTANCE);

        // Handle direction is vertex 0's original angle plus mAngle, so it stays beside the same
        // vertex through rotation; in the example 306.87 + 0 puts it near (76,57).
        mOriginalAngle = (float) getAngle((mOriginalPoints[0].x - mCenterPoints.x), (mOriginalPoints[0].y - mCenterPoints.y));
        float angle = (mOriginalAngle + mAngle) % 360;
        GeometryPoints tempPoints = getSameAngleDifferRadius(angle, distance, mCenterPoints);

        // An existing handle object is updated in place, so a reference taken from
        // getOperationPoints stays current.
        if (mOperationPoints == null) {
            mOperationPoints = new CircularPoints(tempPoints.x, tempPoints.y, distance);
        } else {
            mOperationPoints.x = tempPoints.x;
            mOperationPoints.y = tempPoints.y;
            mOperationPoints.mRadius = distance;
        }
    }

    public int getPointsCount() {
        return mPointsCount;
    }

    /**
     * Closing a custom shape this way enables rotation but, unlike addCustomPoints, does not
     * recompute the centre or handle.
     */
    public void setClosed(boolean isClosed) {
        mIsClosed = isClosed;
        if (GEOMETRY_CUSTOM == mGeometryType) {
            isSupportRotate = true;
        }
    }

    public boolean isClosed() {
        return mIsClosed;
    }

    /**
     * Leaves mGeometryType, mLineDirection, mScale and the radius bounds unchanged; arrays and
     * centre become null, which is why setGeometryType reallocates them right after calling this.
     */
    public void reset() {
        mIsClosed = false;
        mCenterPoints = null;
        mOperationPoints = null;
        mOriginalPoints = null;
        mPoints = null;
        mPointsCount = 0;
        mPath = null;
        mCheckedPointsItem = -1;
        mOriginalAngle = 0;
        mAngle = 0;
        isSupportRotate = false;
    }

    public boolean isSelectedFirstItem() {
        return mCheckedPointsItem == 0;
    }

    /**
     * Drops the last custom point by nulling its slot and reopens the polygon; other shapes and an
     * empty custom shape return false. Rotation support is not cleared here.
     */
    public boolean retreatPoints() {
        if (mGeometryType == GEOMETRY_CUSTOM && mPointsCount > 0) {
            mPointsCount--;
            if (mPointsCount >= 0) {
                mPoints[mPointsCount] = null;
            }
            mIsClosed = false;
            return true;
        }
        return false;
    }

    //是否点中旋转点
    public boolean isRotate(GeometryPoints movePoints) {
        // Needs a rotatable shape and an existing handle; hits within 50 px of the handle.
        if (!isSupportRotate) {
            return false;
        }
        double distance = Math.hypot((movePoints.x - mOperationPoints.x),(movePoints.y - mOperationPoints.y));
        if (distance <= RADIUS) {
            return true;
        }
        return false;
    }

    public boolean isSupportRotate() {
        return isSupportRotate;
    }

    public void setSupportRotate(boolean isSupportRotate) {
        this.isSupportRotate = isSupportRotate;
    }

    /**
     * Inverse of getAngle: steps radius along the clockwise-from-up angle, x = cx + r·sin, y = cy
     * − r·cos, so 90 degrees and r 100 from (150,150) give (250,150). The four branches compute
     * the same thing; an angle outside [0, 360), or NaN, matches none and leaves (0,0).
     */
    public static GeometryPoints getSameAngleDifferRadius(float angle, float radius, GeometryPoints newCenterPoints) {
        GeometryPoints operationPoints = new GeometryPoints(0, 0);

        if (angle >= 0 && angle < 90) {
            operationPoints.x = (float) (newCenterPoints.x + radius * Math.sin(Math.toRadians(angle)));
            operationPoints.y = (float) (newCenterPoints.y - radius * Math.cos(Math.toRadians(angle)));
        } else if (angle >= 90 && angle < 180) {
            operationPoints.x = (float) (newCenterPoints.x + radius * Math.sin(Math.toRadians(angle)));
            operationPoints.y = (float) (newCenterPoints.y - radius * Math.cos(Math.toRadians(angle)));
        } else if (angle >= 180 && angle < 270) {
            operationPoints.x = (float) (newCenterPoints.x + radius * Math.sin(Math.toRadians(angle)));
            operationPoints.y = (float) (newCenterPoints.y - radius * Math.cos(Math.toRadians(angle)));
        } else if (angle >= 270 && angle < 360) {
            operationPoints.x = (float) (newCenterPoints.x + radius * Math.sin(Math.toRadians(angle)));
            operationPoints.y = (float) (newCenterPoints.y - radius * Math.cos(Math.toRadians(angle)));
        }

        return operationPoints;
    }

    //绕中心点旋转
    public void rotateCenterOfGeometry(GeometryPoints touchPoints) {
        // The touch is projected onto the handle's current circle, so the handle follows the
        // finger's direction but keeps its distance from the centre.
        float radius = (float) Math.hypot(mOperationPoints.x - mCenterPoints.x, mOperationPoints.y - mCenterPoints.y);
        float touchRadius = (float) Math.hypot(touchPoints.x - mCenterPoints.x, touchPoints.y - mCenterPoints.y);
        mOperationPoints.x = (touchPoints.x - mCenterPoints.x) * radius / touchRadius + mCenterPoints.x;
        mOperationPoints.y = (touchPoints.y - mCenterPoints.y) * radius / touchRadius + mCenterPoints.y;

        // mAngle is how far the handle has turned from vertex 0's original angle: original 306.87
        // and a handle straight right (90) give (90 − 306.87 + 360) % 360 = 143.13.
        mAngle = ((float) getAngle((mOperationPoints.x - mCenterPoints.x), (mOperationPoints.y - mCenterPoints.y)) - mOriginalAngle + 360) % 360;

        for (int i = 0; i < mPointsCount; i++) {
            GeometryPoints newPoints;
            System.out.println("----x:" + mOriginalPoints[i].x + "y:" + mOriginalPoints[i].y);
            System.out.println("----x2:" + mPoints[i].x + "y2:" + mPoints[i].y);
            // Each vertex is rebuilt from its original position, not its current one, so repeated
            // drags do not add up rounding.
            float x = mOriginalPoints[i].x - mCenterPoints.x;
            float y = mOriginalPoints[i].y - mCenterPoints.y;

            // A vertex on the centre has no angle (getAngle would divide 0 by 0) and stays put.
            if (x == 0 && y == 0) {
                continue;
            }

            final float oldAngle = (float) getAngle(x, y);

            // Continuing the example, a vertex originally at 30 degrees lands at (143.13 + 30) %
            // 360 = 173.13, at its original distance.
            final float totalAngel = (mAngle + oldAngle) % 360;

            radius = (float) Math.hypot(mOriginalPoints[i].x - mCenterPoints.x, mOriginalPoints[i].y - mCenterPoints.y);

            System.out.println("angle:" + mAngle + "oldAngle:" + oldAngle + "totalAngel:" + totalAngel);

            newPoints = getSameAngleDifferRadius(totalAngel, radius, mCenterPoints);
            // Live vertices are updated in place, so objects stored through setPoints move too.
            mPoints[i].x = newPoints.x;
            mPoints[i].y = newPoints.y;
        }
    }

    //以指定点为中心点旋转
    //相同的旋转角度，不同的距离
    public void rotateCenterOfPoints(GeometryPoints center, float angle) {
        GeometryPoints newPoints;
        float newAngle, radius;
        int length = mPointsCount;
        // Turns each vertex about center, taking its direction from the original vertex but its
        // distance from the current one; mPoints slots get new objects and originals are left
        // unchanged. Expects angle in [0, 360), since getSameAngleDifferRadius handles only that
        // range.
        for (int i = 0; i < length; i++) {
            newAngle = (float) getAngle(mOriginalPoints[i].x - center.x, mOriginalPoints[i].y - center.y);
            final float totalAngel = (newAngle + angle) % 360;

            radius = (float) Math.hypot(mPoints[i].x - center.x, mPoints[i].y - center.y);

            newPoints = getSameAngleDifferRadius(totalAngel, radius, center);
            mPoints[i] = newPoints;
        }

        // Only a directed line has an arrow to rebuild.
        if (mGeometryType == GEOMETRY_LINE && mLineDirection != LINE_NO_DIRECTION) {
            createLineDirection();
        }
    }

    //寻找图坐标x，y最大和最小的点，以此求出中心点
    private void findCenterPoints() {
        // Circle and line keep their centre; an open custom shape is skipped too.
        if (mGeometryType == GEOMETRY_CIRCULAR || mGeometryType == GEOMETRY_LINE || !mIsClosed) {
            return;
        }
        //最左上角点，最右下角点
        float[] minAndMaxPoints = new float[4];

        // Bounding box of the filled vertices, stopping at the first null slot: rectangle
        // (100,75)-(300,225) gives centre (200,150) and mRadius hypot(100,75) = 125.
        minAndMaxPoints[0] = mPoints[0].x;
        minAndMaxPoints[1] = mPoints[0].y;
        minAndMaxPoints[2] = mPoints[0].x;
        minAndMaxPoints[3] = mPoints[0].y;
        float centerX = mCenterPoints.x;
        float centerY = mCenterPoints.y;
        for (GeometryPoints pointer : mPoints) {
            if (pointer == null){
                break;
            }
            if (minAndMaxPoints[0] > pointer.x) {
                minAndMaxPoints[0] = pointer.x;
            }
            if (minAndMaxPoints[1] > pointer.y) {
                minAndMaxPoints[1] = pointer.y;
            }
            if (minAndMaxPoints[2] < pointer.x) {
                minAndMaxPoints[2] = pointer.x;
            }
            if (minAndMaxPoints[3] < pointer.y) {
                minAndMaxPoints[3] = pointer.y;
            }
        }

        mCenterPoints.x = (minAndMaxPoints[0] + minAndMaxPoints[2]) / 2;
        mCenterPoints.y = (minAndMaxPoints[1] + minAndMaxPoints[3]) / 2;
        mCenterPoints.mRadius = (float) Math.hypot((minAndMaxPoints[0] - minAndMaxPoints[2]) / 2, (minAndMaxPoints[1] - minAndMaxPoints[3]) / 2);
    }

    public GeometryPoints getOperationPoints() {
        // With no handle yet this returns a fresh zero point instead of null; it is not stored.
        if (mOperationPoints == null) {
            return new CircularPoints(0, 0, 0);
        }

        return mOperationPoints;
    }

    /**
     * Degrees of the vector (x, y) measured clockwise from straight up on screen, where y grows
     * downward: (0,-1) is 0, (1,0) 90, (0,1) 180, (-1,0) 270. asin gives the horizontal share and
     * the quadrant picks the half-turn to add. For (0,0) the division is 0/0 and the result is
     * NaN.
     */
    public static double getAngle(double xParameter, double yParameter) {
        double angle = 0;
        int quadrant = getQuadrant(xParameter, yParameter);
        switch (quadrant) {
            case 1:
                angle = Math.asin(xParameter / Math.hypot(xParameter, yParameter)) * 180 / Math.PI;
                break;
            case 2:
                angle = 360 + Math.asin(xParameter / Math.hypot(xParameter, yParameter)) * 180 / Math.PI;
                break;
            case 3:
                angle = 180 - Math.asin(xParameter / Math.hypot(xParameter, yParameter)) * 180 / Math.PI;

                break;
            case 4:
                angle = 180 - Math.asin(xParameter / Math.hypot(xParameter, yParameter)) * 180 / Math.PI;
                break;
        }

        return angle;
    }

    /**
     * Screen quadrants: 1 upper right, 2 upper left, 3 lower left, 4 lower right; y = 0 counts as
     * lower and x = 0 as right.
     */
    private static int getQuadrant(double xParameter, double yParameter) {
        int quadrant = -1;
        if (xParameter >= 0) {
            quadrant = yParameter >= 0 ? 4 : 1;
        } else {
            quadrant = yParameter >= 0 ? 3 : 2;
        }

        return quadrant;
    }

    public int getLineDirection() {
        return mLineDirection;
    }

    /**
     * The mode is stored even when it cannot be drawn; the result is false unless the shape is a
     * line with points and a direction.
     */
    public boolean setLineDirection(int direction) {
        mLineDirection = direction;
        return createLineDirection();
    }

    private boolean createLineDirection() {
        if (mGeometryType != GEOMETRY_LINE || mLineDirection == LINE_NO_DIRECTION) {
            return false;
        }

        if (mPoints[0] == null) {
            return false;
        }
        if (mLineDirectionPoints1 == null) {
            mLineDirectionPoints1 = new GeometryPoints[4];

            mLineDirectionPoints1[0] = new GeometryPoints();
            mLineDirectionPoints1[1] = new GeometryPoints();
            mLineDirectionPoints1[2] = new GeometryPoints();
            mLineDirectionPoints1[3] = new GeometryPoints();
        }

        // The crossbar passes through the line's midpoint, perpendicular to it, reaching 10% of
        // the length to each side.
        float centerX = (mPoints[0].x + mPoints[1].x) / 2;
        float centerY = (mPoints[0].y + mPoints[1].y) / 2;

        float lineLength = (float) Math.hypot(mPoints[0].x - mPoints[1].x, mPoints[0].y - mPoints[1].y);
        float lineAngle = 0;
        float fixedAngle;
        float arrowAngle;
        GeometryPoints fixedpointsA, fixedpointsB;

        // Equal y at midpoint and endpoint 0 means a horizontal line: the crossbar is vertical and
        // lineAngle stays 0.
        if (centerY == mPoints[0].y) {
            fixedpointsA = new GeometryPoints(centerX, centerY - lineLength * ARROW_LINE_RATIO);
            fixedpointsB = new GeometryPoints(centerX, centerY + lineLength * ARROW_LINE_RATIO);
        } else {
            // lineAngle points from endpoint 1 toward endpoint 0, with crossbar ends 90 degrees
            // either side. Line (100,300)-(300,100): length 282.8, midpoint (200,200), lineAngle
            // 225, A at 135 is (220,220), B at 315 is (180,180).
            lineAngle = (float) getAngle(mPoints[0].x - mPoints[1].x, mPoints[0].y - mPoints[1].y);

            fixedAngle = (lineAngle - 90 + 360) % 360;

            fixedpointsA = getSameAngleDifferRadius(fixedAngle, lineLength * ARROW_LINE_RATIO, new GeometryPoints(centerX, centerY));

            fixedAngle = (lineAngle + 90) % 360;

            fixedpointsB = getSameAngleDifferRadius(fixedAngle, lineLength * ARROW_LINE_RATIO, new GeometryPoints(centerX, centerY));

        }

        // UP puts the arrow on the crossbar end with smaller y; in the example B (180,180) wins,
        // with 14.14 px barbs at 165 and 105 degrees. The ±60/±120 sign follows the chosen end so
        // the barbs always lean back toward the midpoint.
        if (mLineDirection == LINE_DIRECTION_UP) {
            if (fixedpointsA.y < fixedpointsB.y) {
                mLineDirectionPoints1[0] = fixedpointsA;
                mLineDirectionPoints1[1] = fixedpointsB;

                fixedAngle = (lineAngle + 60) % 360;
                arrowAngle = (lineAngle + 120) % 360;
            } else {
                mLineDirectionPoints1[0] = fixedpointsB;
                mLineDirectionPoints1[1] = fixedpointsA;

                fixedAngle = (lineAngle - 60 + 360) % 360;
                arrowAngle = (lineAngle - 120 + 360) % 360;
            }

            mLineDirectionPoints1[2] = getSameAngleDifferRadius(fixedAngle, lineLength * ARROW_RATIO,
                    new GeometryPoints(mLineDirectionPoints1[0].x, mLineDirectionPoints1[0].y));
            mLineDirectionPoints1[3] = getSameAngleDifferRadius(arrowAngle, lineLength * ARROW_RATIO,
                    new GeometryPoints(mLineDirectionPoints1[0].x, mLineDirectionPoints1[0].y));

        } else if (mLineDirection == LINE_DIRECITON_DOWN) {
            // DOWN mirrors UP, choosing the crossbar end with larger y.
            if (fixedpointsA.y > fixedpointsB.y) {
                mLineDirectionPoints1[0] = fixedpointsA;
                mLineDirectionPoints1[1] = fixedpointsB;

                fixedAngle = (lineAngle + 60) % 360;
                arrowAngle = (lineAngle + 120) % 360;
            } else {
                mLineDirectionPoints1[0] = fixedpointsB;
                mLineDirectionPoints1[1] = fixedpointsA;

                fixedAngle = (lineAngle - 60 + 360) % 360;
                arrowAngle = (lineAngle - 120 + 360) % 360;
            }

            mLineDirectionPoints1[2] = getSameAngleDifferRadius(fixedAngle, lineLength * ARROW_RATIO,
                    new GeometryPoints(mLineDirectionPoints1[0].x, mLineDirectionPoints1[0].y));
            mLineDirectionPoints1[3] = getSameAngleDifferRadius(arrowAngle, lineLength * ARROW_RATIO,
                    new GeometryPoints(mLineDirectionPoints1[0].x, mLineDirectionPoints1[0].y));

        } else if (mLineDirection == LINE_TWO_WAY) {

            // TWO_WAY fills both arrays: A takes barbs at lineAngle+60/+120 and B at
            // lineAngle−60/−120, each leaning back toward the midpoint.
            if (mLineDirectionPoints2 == null) {
                mLineDirectionPoints2 = new GeometryPoints[4];
                mLineDirectionPoints2[0] = new GeometryPoints();
                mLineDirectionPoints2[1] = new GeometryPoints();
                mLineDirectionPoints2[2] = new GeometryPoints();
                mLineDirectionPoints2[3] = new GeometryPoints();
            }
            mLineDirectionPoints1[0] = fixedpointsA;
            mLineDirectionPoints1[1] = fixedpointsB;

            fixedAngle = (lineAngle + 60) % 360;
            mLineDirectionPoints1[2] = getSameAngleDifferRadius(fixedAngle, lineLength * ARROW_RATIO,
                    new GeometryPoints(mLineDirectionPoints1[0].x, mLineDirectionPoints1[0].y));

            fixedAngle = (lineAngle + 120) % 360;
            mLineDirectionPoints1[3] = getSameAngleDifferRadius(fixedAngle, lineLength * ARROW_RATIO,
                    new GeometryPoints(mLineDirectionPoints1[0].x, mLineDirectionPoints1[0].y));

            mLineDirectionPoints2[0] = fixedpointsB;
            mLineDirectionPoints2[1] = fixedpointsA;

            fixedAngle = (lineAngle - 60 + 360) % 360;
            mLineDirectionPoints2[2] = getSameAngleDifferRadius(fixedAngle, lineLength * ARROW_RATIO,
                    new GeometryPoints(mLineDirectionPoints2[0].x, mLineDirectionPoints2[0].y));

            fixedAngle = (lineAngle - 120 + 360) % 360;
            mLineDirectionPoints2[3] = getSameAngleDifferRadius(fixedAngle, lineLength * ARROW_RATIO,
                    new GeometryPoints(mLineDirectionPoints2[0].x, mLineDirectionPoints2[0].y));
        }

        return true;
    }

    /**
     * Draws the crossbar and each end's two barbs as separate open strokes from the arrays
     * createLineDirection fills, so a direction must have been set on a line first; the Path
     * object is reused across calls.
     */
    public Path getLineDirectionPath() {
        if (mLineDirectionPath == null) {
            mLineDirectionPath = new Path();
        }
        mLineDirectionPath.reset();

        mLineDirectionPath.moveTo(mLineDirectionPoints1[0].x, mLineDirectionPoints1[0].y);
        mLineDirectionPath.lineTo(mLineDirectionPoints1[1].x, mLineDirectionPoints1[1].y);

        mLineDirectionPath.moveTo(mLineDirectionPoints1[0].x, mLineDirectionPoints1[0].y);
        mLineDirectionPath.lineTo(mLineDirectionPoints1[2].x, mLineDirectionPoints1[2].y);

        mLineDirectionPath.moveTo(mLineDirectionPoints1[0].x, mLineDirectionPoints1[0].y);
        mLineDirectionPath.lineTo(mLineDirectionPoints1[3].x, mLineDirectionPoints1[3].y);

        if (mLineDirection == LINE_TWO_WAY) {

            mLineDirectionPath.moveTo(mLineDirectionPoints2[0].x, mLineDirectionPoints2[0].y);
            mLineDirectionPath.lineTo(mLineDirectionPoints2[1].x, mLineDirectionPoints2[1].y);

            mLineDirectionPath.moveTo(mLineDirectionPoints2[0].x, mLineDirectionPoints2[0].y);
            mLineDirectionPath.lineTo(mLineDirectionPoints2[2].x, mLineDirectionPoints2[2].y);

            mLineDirectionPath.moveTo(mLineDirectionPoints2[0].x, mLineDirectionPoints2[0].y);
            mLineDirectionPath.lineTo(mLineDirectionPoints2[3].x, mLineDirectionPoints2[3].y);
        }

        return mLineDirectionPath;
    }

    public boolean setScale(float scale) {
        // Growth is refused once the centre radius exceeds mMaxRadius and shrinking once it is
        // under mMinRadius, grow or shrink being judged by comparing scale with the last accepted
        // value.
        if (mScale < scale && mCenterPoints.mRadius > mMaxRadius) {
            return false;
        }

        if (mScale > scale && mCenterPoints.mRadius < mMinRadius) {
            return false;
        }
        mScale = scale;
        System.out.println("scale:" + scale + "radius:" + mCenterPoints.mRadius);
        for (int i = 0; i < mPointsCount; i++) {
            // A point on the centre has no angle and does not move when scaled, so it is left as is.
            if (this.mPoints[i].x == this.mCenterPoints.x && this.mPoints[i].y == this.mCenterPoints.y) {
                continue;
            }
            final float radius = (float) Math.hypot(this.mPoints[i].x - this.mCenterPoints.x, this.mPoints[i].y - this.mCenterPoints.y);
            final float angle = (float) getAngle(this.mPoints[i].x - this.mCenterPoints.x, this.mPoints[i].y - this.mCenterPoints.y);
            
            // Distances are multiplied by sqrt(scale) on each call, so scale acts on the current
            // size: 1.21 takes a 100 px vertex to 110 px and radius 125 to 137.5.
            final float newRadius = (float) (radius *Math.sqrt(scale));

            this.mPoints[i] = getSameAngleDifferRadius(angle, newRadius, mCenterPoints);
            // The original is rebuilt at the live angle minus mAngle so later rotations start from
            // the scaled shape.
            mOriginalPoints[i] = getSameAngleDifferRadius((angle - mAngle + 360) % 360, newRadius, mCenterPoints);
        }
        
        // The handle is placed from the new originals; the centre radius is scaled afterward and
        // is read only by the bounds checks above.
        createOperationGeometry();
        mCenterPoints.mRadius *= Math.sqrt(scale);
        
        return true;
    }

    /**
     * Returns a new list of the non-null slots of the whole array, holding the same point objects
     * as the shape.
     */
    public List<GeometryPoints> getAllPoint() {
        List<GeometryPoints> points = new ArrayList<>();
        for (int i = 0; i < mPoints.length; i++) {
            if (mPoints[i] != null) {
                points.add(mPoints[i]);
            }
        }

        return points;
    }
}
