/*
 * Builds closed outlines from a single size and blends between them for a custom Android view.
 * ShapeBuilder computes five PetalShape frames keyed 0 to 4. Each frame is an anchor plus four
 * groups of three cubic control points. Most points are derived with mirrorPoint and reflectPoint
 * about the vertical line at centerX, and some frames also have pairs swapped and flipped about
 * the horizontal line at baseY. morphPath takes two frames and a fraction, blends them through a
 * FloatEvaluator, shifts x by an offset, and writes moveTo, four cubicTo calls and close into a
 * reused Path. ArcSegment turns a centre, radius and angles into an arc on a Path, and
 * ShapeBuilder.arcAt caches one per id.
 */
package ui.morph;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import static common.util.MessageUtils.interpolate;
import static common.util.MessageUtils.reflectCoordinate;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is abstract and declares no onDraw, so drawing with these helpers happens in a
 * concrete subclass.
 */
public abstract class MorphView extends View {

    /**
     * Holds an arc and draws it on the argument path.
     */
    public static class ArcSegment {

        /**
         * When non-null, appendArcTo rebuilds bounds from it and radius on every call; setting it
         * to null makes appendArcTo draw into bounds exactly as last set.
         */
        public Point center = new Point();
        public RectF bounds = new RectF();
        /**
         * sweepAngle and startAngle are in degrees, as Path.addArc expects; radius is only read
         * when center is non-null.
         */
        public float sweepAngle;
        public float radius;
        public float startAngle;
        /**
         * Set by ShapeBuilder.arcAt to the map key the segment was created under.
         */
        public int id;

        /**
         * A null path gets a new Path, so callers must use the returned value. Example: center
         * (50, 70) and radius 10 give bounds left 40, top 60, right 60, bottom 80. addArc starts
         * its own contour rather than joining a previous one.
         */
        public Path appendArcTo(Path path) {
            if (path == null) {
                path = new Path();
            }
            if (center != null) {
                bounds.set(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
            }
            path.addArc(bounds, startAngle, sweepAngle);
            return path;
        }
    }

    /**
     * An anchor point followed by four cubic segments of control points.
     */
    public static class PetalShape {
        /**
         * In every frame buildFrame stores, pointsE[2] is this same object, so the last cubic ends
         * on the moveTo point, and changing one changes the other.
         */
        public Point anchor;
        /**
         * Each array holds the first control, second control and end point of one cubicTo.
         * morphPath draws them in the order B, C, D, E, and needs all twelve entries and the
         * anchor non-null.
         */
        public Point[] pointsB = new Point[3];
        public Point[] pointsC = new Point[3];
        public Point[] pointsD = new Point[3];
        public Point[] pointsE = new Point[3];
    }

    /**
     * For holding a point on the canvas.
     */
    public static class Point {
        public float y;
        public float x;

        public Point() {
        }

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Example output: Point{x=1.5, y=2.0}.
         */
        @Override
        public String toString() {
            return "Point{x=" + x + ", y=" + y + '}';
        }
    }

    /**
     * creates the shapes used for the transitions
     */
    public static class ShapeBuilder {

        /**
         * baseY and centerX are derived from this once in the constructor, so changing size later
         * does not move frames already built.
         */
        public int size;
        /**
         * Used as pivotY by buildFrame types 2 and 3, which flip y values about this line.
         */
        public float baseY;
        /**
         * Half of size; passed as pivotX, so fillFrame mirrors points about this vertical line.
         */
        public float centerX;
        public Map<Integer, PetalShape> frames;
        /**
         * Filled only through arcAt; the constructor adds no arcs.
         */
        public Map<Integer, ArcSegment> arcs;

        /**
         * Builds five frames and stores them under ids 4, 3, 2, 1 and 0 in that order, all pivoted
         * on (centerX, baseY). Ids 4 and 3 use type 0 with points from interpolate between the
         * centre and fractions of centerX. Id 2 is type 3, computed from a radius, an angle of 350
         * and a length. Ids 1 and 0 pass the same coordinates as ids 3 and 4 but use type 2, which
         * swaps and flips them about baseY.
         */
        public ShapeBuilder(int i, int size) {
            this.frames = new HashMap<>();
            this.arcs = new HashMap<>();
            this.size = size;
            // The 2f and 5f divisors keep this in floating point: size 100 gives 50 + 20 = 70, and
            // size 7 gives 3.5 + 1.4 = 4.9 rather than 3 + 1.
            this.baseY = this.size / 2f + this.size / 5f;
            this.centerX = this.size / 2f;
            // shape0
            buildFrame(
                    new Point(this.centerX, this.baseY),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.1f,
                                    0.295 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.1f,
                                    this.baseY - 0.23 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.1f,
                                    0.295 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.1f,
                                    this.baseY - 0.088 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.1f,
                                    0.591 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.1f,
                                    this.baseY - 0.23 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.1f,
                                    0.591 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.1f,
                                    this.baseY + 0.118 * this.centerX)
                    ),
                    0,
                    4,
                    -1,
                    -1,
                    -1
            );
            // shape1
            buildFrame(
                    new Point(this.centerX, this.baseY),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.2f,
                                    0.414 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.2f,
                                    this.baseY - 0.24 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.2f,
                                    0.355 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.2f,
                                    this.baseY - 0.029 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.2f,
                                    0.65 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.2f,
                                    this.baseY - 0.118 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.2f,
                                    0.591 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.2f,
                                    this.baseY + 0.118 * this.centerX)
                    ),
                    0,
                    3,
                    -1,
                    -1,
                    -1
            );
            // shape2
            buildFrame(
                    new Point(this.centerX, this.baseY),
                    null,
                    null,
                    null,
                    null,
                    3,
                    2,
                    0.094f * this.centerX,
                    350,
                    0.798f * this.centerX
            );
            // shape3
            buildFrame(
                    new Point(this.centerX, this.baseY),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.2f,
                                    0.414 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.2f,
                                    this.baseY - 0.24 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.2f,
                                    0.355 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.2f,
                                    this.baseY - 0.029 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.2f,
                                    0.65 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.2f,
                                    this.baseY - 0.118 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.2f,
                                    0.591 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.2f,
                                    this.baseY + 0.118 * this.centerX)
                    ),
                    2,
                    1,
                    -1,
                    -1,
                    -1
            );
            // shape4
            buildFrame(
                    new Point(this.centerX, this.baseY),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.1f,
                                    0.295 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.1f,
                                    this.baseY - 0.23 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.1f,
                                    0.295 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.1f,
                                    this.baseY - 0.088 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.1f,
                                    0.591 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.1f,
                                    this.baseY - 0.23 * this.centerX)
                    ),
                    new Point(
                            interpolate(
                                    this.centerX,
                                    new FloatEvaluator(),
                                    0.1f,
                                    0.591 * this.centerX),
                            interpolate(
                                    this.baseY,
                                    new FloatEvaluator(),
                                    0.1f,
                                    this.baseY + 0.118 * this.centerX)
                    ),
                    2,
                    0,
                    -1,
                    -1,
                    -1
            );
        }


        /**
         * Creates and caches a segment on first request, so repeated calls with the same i return
         * the same object and edits to it persist; it never returns null.
         */
        public ArcSegment arcAt(int i) {
            ArcSegment result = arcs.get(i);
            if (result == null) {
                result = new ArcSegment();
                result.id = i;
                arcs.put(i, result);
            }
            return result;
        }

        /**
         * Returns null for any id buildFrame has not stored; after the constructor, ids 0 to 4 are
         * present.
         */
        public PetalShape frameAt(int morph) {
            return frames.get(morph);
        }

        /**
         * point1 is the pivot; point2 becomes pointsE[1], point3 pointsE[0], point4 the anchor and
         * pointsE[2], and point5 pointsD[2]. Type 0 uses the points as given, type 2 flips them
         * first, and type 3 ignores points 2 to 5 and works from radius, startAngle and
         * sweepAngle. Any other type stores nothing, and reusing an id replaces the earlier frame.
         */
        public void buildFrame(
                Point point1,
                Point point2,
                Point point3,
                Point point4,
                Point point5,
                int type,
                int id,
                float radius,
                float startAngle,
                float sweepAngle) {
            switch (type) {
                case 0: {
                    float pivotX = point1.x;
                    float pivotY = point1.y;
                    Point pointE0 = point3;
                    Point pointE1 = point2;
                    Point anchor = point4;
                    Point pointD2 = point5;
                    PetalShape frame = new PetalShape();
                    frame.anchor = anchor;
                    // Sharing the anchor object makes the outline finish on its start point.
                    frame.pointsE[2] = anchor;
                    frame.pointsD[2] = pointD2;
                    frame.pointsE[0] = pointE0;
                    frame.pointsE[1] = pointE1;
                    // fillFrame reads the anchor, pointsE[0], pointsE[1] and pointsD[2], so it has
                    // to run after they are assigned.
                    this.fillFrame(pivotX, frame);
                    this.frames.put(id, frame);
                }
                break;
                // Mutates the caller's Point objects in place before storing them, so a Point
                // already held by another frame would change that frame too.
                case 2: {
                    float pivotX = point1.x;
                    float pivotY = point1.y;
                    Point pointE0 = point3;
                    Point pointE1 = point2;
                    Point anchor = point4;
                    // swap anchor with D2
                    swapPoints(anchor, point5);
                    // reflect anchor with D2
                    reflectPair(pivotY, anchor, point5);
                    // swap pE0 with pE1
                    swapPoints(pointE1, pointE0);
                    // reflect pE0 with pE1
                    reflectPair(pivotY, pointE1, pointE0);
                    // new the shape data
                    PetalShape frame = new PetalShape();
                    // After both swap-and-flip steps, each point of a pair takes its partner's x
                    // and its partner's y reflected about pivotY. With pivotY 70, anchor (10, 60)
                    // and point5 (30, 90) become (30, 50) and (10, 80).
                    frame.anchor = anchor;
                    frame.pointsE[2] = anchor;
                    frame.pointsD[2] = point5;
                    frame.pointsE[0] = pointE0;
                    frame.pointsE[1] = pointE1;
                    this.fillFrame(pivotX, frame);
                    this.frames.put(id, frame);
                }
                break;
                // sweepAngle is used here as a length, not an angle. petalC lies sweepAngle/2 from
                // point1 at startAngle minus 180; the E controls lie radius from petalC at
                // startAngle minus 270 and minus 90. petalD lies sweepAngle/6 from petalC at
                // startAngle, with the anchor and pointsD[2] radius from it on those same two
                // bearings.
                case 3: {
                    float pivotX = point1.x;
                    float pivotY = point1.y;
                    // Example with size 100: centerX 50, baseY 70, sweepAngle 39.9 and radius 4.7.
                    // petalC is 19.95 away at 170°, about (30.35, 73.46). petalD is 6.65 further
                    // at 350°, about (36.90, 72.31).
                    Point petalC = polarPoint(point1, normalizeAngle(startAngle - 180), sweepAngle / 2);
                    PetalShape frame = new PetalShape();
                    frame.pointsE[0] = polarPoint(petalC, normalizeAngle(startAngle - 270), radius);
                    frame.pointsE[1] = polarPoint(petalC, normalizeAngle(startAngle - 90), radius);
                    Point petalD = polarPoint(petalC, startAngle, sweepAngle / 6);
                    frame.anchor = polarPoint(petalD, normalizeAngle(startAngle - 90), radius);
                    frame.pointsD[2] = polarPoint(petalD, normalizeAngle(startAngle - 270), radius);
                    frame.pointsE[2] = frame.anchor;
                    // The control points are filled as for the other types, then flipped below.
                    this.fillFrame(pivotX, frame);
                    // swap pB[1] and pD[0]
                    swapPoints(frame.pointsB[1], frame.pointsD[0]);
                    // These swap-and-flip pairs only touch new points made by fillFrame. Calling
                    // fillFrame again afterwards would recompute them and undo the flips.
                    reflectPair(pivotY, frame.pointsB[1], frame.pointsD[0]);
                    // swap pB[2] and pC[2]
                    swapPoints(frame.pointsB[2], frame.pointsC[2]);
                    reflectPair(pivotY, frame.pointsB[2], frame.pointsC[2]);
                    // swap pC[0] and pC[1]
                    swapPoints(frame.pointsC[0], frame.pointsC[1]);
                    reflectPair(pivotY, frame.pointsC[0], frame.pointsC[1]);
                    this.frames.put(id, frame);
                }
                break;
            }

        }

        // derives the remaining control points from the anchor and the E and D points
        public final void fillFrame(float pivotX, PetalShape frame) {
            // reflect anchor with pE[1]
            frame.pointsB[0] = reflectPoint(frame.pointsE[1], frame.anchor, new Point());
            // mirror pB[0] along center line
            frame.pointsB[1] = mirrorPoint(pivotX, frame.pointsB[0]);
            // mirror anchor along center line
            frame.pointsB[2] = mirrorPoint(pivotX, frame.anchor);
            // mirror pE0-E1 along center line
            frame.pointsC[0] = mirrorPoint(pivotX, frame.pointsE[1]);
            // The C controls are the mirrorPoint results of the E controls in reverse order.
            frame.pointsC[1] = mirrorPoint(pivotX, frame.pointsE[0]);
            // pointsD[1] must be set before pointsD[0], which is derived from it. Every point
            // assigned here is a new object, so later swaps in buildFrame never reach the anchor
            // or the E and D[2] points.
            frame.pointsC[2] = mirrorPoint(pivotX, frame.pointsD[2]);
            // reflect pE0 with pD2
            frame.pointsD[1] = reflectPoint(frame.pointsE[0], frame.pointsD[2], new Point());
            // reflect pD[1] with center line
            frame.pointsD[0] = mirrorPoint(pivotX, frame.pointsD[1]);
        }

        /**
         * Only x moves; reflectPair handles y. Passing the same object twice leaves it unchanged.
         */
        public final void swapPoints(Point left, Point right) {
            // swap only the x coordinates
            float tempX = left.x;
            left.x = right.x;
            right.x = tempX;
        }

        /**
         * Sets left.y to 2·pivot − right.y and right.y to 2·pivot − the old left.y. distance
         * captures the old left.y before it is overwritten. Example: pivot 70 with y values 60 and
         * 90 gives 50 and 80.
         */
        public final void reflectPair(float pivot, Point left, Point right) {
            // mirror each y about the pivot and exchange them
            float distance = (pivot - left.y);
            left.y = (pivot - (right.y - pivot));
            right.y = (pivot + distance);
        }

        /**
         * Always returns a new Point and leaves the argument unchanged. For finite y, dy is 0, and
         * the direction test always yields 1. So x comes from reflectCoordinate(pivotX, point.x,
         * 1, pivotX) and y from reflectCoordinate(point.y, point.y, 1, point.y). These are the
         * same values reflectPoint gives for center = point and pivot = (pivotX, point.y).
         */
        public final Point mirrorPoint(float pivotX, Point point) {
            Point pB = new Point();
            float y = point.y;
            float dx = point.x - pivotX;
            float dy = point.y - y;
            float direction = (float) Math.sqrt(dy * dy + dx * dx) < 0 ? -1 : 1;
            pB.x = reflectCoordinate(pivotX, point.x, direction, pivotX);
            pB.y = reflectCoordinate(y, point.y, direction, y);
            return pB;
        }
    }

    /**
     * Holds the values 0 to 4, the same keys the ShapeBuilder constructor stores frames under.
     */
    public int[] indices = { 0, 1, 2, 3, 4 };


    /**
     * All three constructors pass straight through to the matching View constructors.
     */
    public MorphView(Context context) {
        super(context);
    }

    public MorphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MorphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds 360 once per recursive call while negative and takes the remainder when 360 or above.
     * Examples: -450 becomes -90 and then 270, and 370 becomes 10.
     */
    public static float normalizeAngle(float angle) {
        if (angle < 0) {
            return normalizeAngle(angle + 360);
        } else if (angle >= 360) {
            return angle % 360;
        }
        // Adding 0 turns -0.0 into 0.0. NaN fails both tests and comes back as NaN.
        return angle + 0;
    }

    // point at the given angle in degrees and distance from center
    public static Point polarPoint(Point center, float angle, float radius) {
        // x uses cosine and y sine, so 0° points along +x and 90° along +y, which is downward on
        // an Android canvas. Example: center (50, 70), angle 90 and radius 10 give about (50, 80).
        return new Point(
                (float)(center.x + radius * Math.cos(Math.toRadians(angle))),
                (float)(center.y + radius * Math.sin(Math.toRadians(angle)))
        );
    }




    /**
     * Writes into the caller's mirror object and returns it, so callers pick the allocation. x is
     * built from pivot.x and center.x, and y from pivot.y and center.y, each through
     * reflectCoordinate; distance only feeds the direction test.
     */
    public static Point reflectPoint(Point center, Point pivot, Point mirror) {
        float dx = center.x - pivot.x;
        float dy = center.y - pivot.y;
        float distance = (float) Math.sqrt(dy * dy + dx * dx);
        // a length is never negative, so the direction is always 1
        float direction = (distance < 0 ? -1 : 1);
        mirror.x = reflectCoordinate(pivot.x, center.x, direction, pivot.x);
        mirror.y = reflectCoordinate(pivot.y, center.y, direction, pivot.y);
        return mirror;
    }

    /**
     * path must be non-null; it is reset first, so anything drawn into it before is discarded.
     * Frames a and b need every point set, which is true for any frame buildFrame stores.
     */
    public Path morphPath(float xBase, float percent, Path path, PetalShape a, PetalShape b, FloatEvaluator evaluator) {
        path.reset();
        // Each x is evaluator.evaluate(percent, a, b) + xBase, which is a + percent·(b − a)
        // shifted right by xBase. Example: percent 0.25, a.x 10 and b.x 30 give 15 + xBase. No
        // offset is applied to y.
        path.moveTo(evaluator.evaluate(percent, a.anchor.x, b.anchor.x) + xBase,
                evaluator.evaluate(percent, a.anchor.y, b.anchor.y)
        );
        // Each y goes through interpolate with b's value first and a's value last, using the same
        // evaluator and percent.
        path.cubicTo(
                evaluator.evaluate(percent, a.pointsB[0].x, b.pointsB[0].x) + xBase,
                interpolate(b.pointsB[0].y, evaluator, percent, a.pointsB[0].y),
                evaluator.evaluate(percent, a.pointsB[1].x, b.pointsB[1].x) + xBase,
                interpolate(b.pointsB[1].y, evaluator, percent, a.pointsB[1].y),
                evaluator.evaluate(percent, a.pointsB[2].x, b.pointsB[2].x) + xBase,
                interpolate(b.pointsB[2].y, evaluator, percent, a.pointsB[2].y)
        );
        path.cubicTo(
                evaluator.evaluate(percent, a.pointsC[0].x, b.pointsC[0].x) + xBase,
                interpolate(b.pointsC[0].y, evaluator, percent, a.pointsC[0].y),
                evaluator.evaluate(percent, a.pointsC[1].x, b.pointsC[1].x) + xBase,
                interpolate(b.pointsC[1].y, evaluator, percent, a.pointsC[1].y),
                evaluator.evaluate(percent, a.pointsC[2].x, b.pointsC[2].x) + xBase,
                interpolate(b.pointsC[2].y, evaluator, percent, a.pointsC[2].y)
        );

        path.cubicTo(
                evaluator.evaluate(percent, a.pointsD[0].x, b.pointsD[0].x) + xBase,
                interpolate(b.pointsD[0].y, evaluator, percent, a.pointsD[0].y),
                evaluator.evaluate(percent, a.pointsD[1].x, b.pointsD[1].x) + xBase,
                interpolate(b.pointsD[1].y, evaluator, percent, a.pointsD[1].y),
                evaluator.evaluate(percent, a.pointsD[2].x, b.pointsD[2].x) + xBase,
                interpolate(b.pointsD[2].y, evaluator, percent, a.pointsD[2].y)
        );
        path.cubicTo(
                evaluator.evaluate(percent, a.pointsE[0].x, b.pointsE[0].x) + xBase,
                interpolate(b.pointsE[0].y, evaluator, percent, a.pointsE[0].y),
                evaluator.evaluate(percent, a.pointsE[1].x, b.pointsE[1].x) + xBase,
                interpolate(b.pointsE[1].y, evaluator, percent, a.pointsE[1].y),
                evaluator.evaluate(percent, a.pointsE[2].x, b.pointsE[2].x) + xBase,
                interpolate(b.pointsE[2].y, evaluator, percent, a.pointsE[2].y)
        );
        // close adds a line back to the moveTo point if the last cubic does not already end there.
        path.close();
        return path;
    }
}
