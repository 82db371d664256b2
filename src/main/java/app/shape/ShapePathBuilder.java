package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.corner.CornerTreatment;

/**
 * Classe responsável por construir o path de uma forma a partir de um
 * {@link ShapeAppearanceModel}.
 * <p>
 * Cada um dos quatro cantos é desenhado por um {@link CornerTreatment} e, entre cada canto e o
 * seguinte, é desenhada uma aresta, em sentido horário a partir do canto superior direito.
 * </p>
 */
public class ShapePathBuilder {

    // Paths of the four corners, in clockwise order starting at the top right corner.
    public final Edge[] edges = new Edge[4];
    /**
     * translations[i] places corner i in path coordinates. It moves the corner to its bounds
     * corner and then rotates it by (i + 1) * 90 degrees.
     */
    public final Matrix[] translations = new Matrix[4];
    /**
     * rotations[i] places the edge that follows corner i. It moves the edge to the mapped end of
     * that corner and rotates it by the same angle.
     */
    public final Matrix[] rotations = new Matrix[4];

    // Helpers
    public final PointF tempPoint = new PointF();
    /**
     * These scratch objects are reused on every call. Because of that, one instance must not build
     * two paths at the same time.
     */
    public final Path edgePath = new Path();
    public final Path rectPath = new Path();
    public final Edge tempEdge = new Edge();
    public final float[] pointBuffer = new float[2];
    public final float[] pointBuffer2 = new float[2];
    public final Path cornerPath = new Path();
    public final Path boundsPath = new Path();
    /** Se as arestas que cruzam os cantos são verificadas e desenhadas à parte. */
    public boolean clipEnabled = true;

    /**
     * The JVM creates the shared instance on first access to this holder. All callers then share
     * its scratch state.
     */
    public static class InstanceHolder {
        public static final ShapePathBuilder instance = new ShapePathBuilder();
    }

    public interface Listener {
    }

    /**
     * Every slot of the three arrays is filled here, so the loops in buildPath never meet a null
     * entry.
     */
    public ShapePathBuilder() {
        for (int i = 0; i < 4; ++i) {
            edges[i] = new Edge();
            translations[i] = new Matrix();
            rotations[i] = new Matrix();
        }
    }

    /**
     * Cria o caminho necessário para a forma informada.
     * @param shape  a forma que define a aparência
     * @param interpolation  a interpolação entre estados
     * @param bounds  os limites do caminho a ser criado
     * @param listener  um {@link Listener} que recebe callbacks para cada {@link Edge} criado
     * @param path  usado para receber o caminho renderizado
     */
    public void buildPath(
            ShapeAppearanceModel shape,
            float interpolation,
            RectF bounds,
            Listener listener,
            Path path
    ) {
        // Set our accumulator/bookkeeper vars.
        path.rewind();
        // edgePath collects the edges drawn apart from the main path. Emptying it on each call
        // keeps edges from an earlier build out of the final union.
        edgePath.rewind();
        rectPath.rewind();
        // rectPath is the bounds rectangle. Edges drawn apart are clipped against it.
        rectPath.addRect(bounds, Path.Direction.CW);

        // Build each corner and the transforms used to place it and the edge after it.
        for (int index = 0; index < 4; ++index) {
            // Index 0 is the top right corner, then the order runs clockwise: 1 bottom right, 2
            // bottom left, 3 top left. Any other index falls back to top right.
            CornerSize cornerSize = switch (index) {
                case 1 -> shape.bottomRightCornerSize;
                case 2 -> shape.bottomLeftCornerSize;
                case 3 -> shape.topLeftCornerSize;
                default -> shape.topRightCornerSize;
            };

            CornerTreatment cornerTreatment = switch (index) {
                case 1 -> shape.bottomRightCorner;
                case 2 -> shape.bottomLeftCorner;
                case 3 -> shape.topLeftCorner;
                default -> shape.topRightCorner;
            };

            // Build the corner path.
            cornerTreatment.getCornerPath(
                    edges[index],
                    90f,
                    interpolation,
                    cornerSize.getCornerSize(bounds)
            );

            // Update the angles.
            float edgeAngle = (index + 1) * 90;

            // Obtain the position of the corner.
            translations[index].reset();
            PointF edgeStartPoint = tempPoint;
            switch (index) {
                case 1 -> edgeStartPoint.set(bounds.right, bounds.bottom);          // Bottom right
                case 2 -> edgeStartPoint.set(bounds.left, bounds.bottom);           // Bottom left
                case 3 -> edgeStartPoint.set(bounds.left, bounds.top);              // Top left
                default -> edgeStartPoint.set(bounds.right, bounds.top); // Top right
            }
            // preRotate makes the rotation apply before the translation. The corner turns about
            // its local origin and then moves to the bounds corner. For example, index 1 rotates
            // by 180 degrees and lands at (right, bottom).
            translations[index].setTranslate(
                    edgeStartPoint.x,
                    edgeStartPoint.y);
            translations[index].preRotate(edgeAngle);

            // The edge after this corner starts at the mapped end point of the corner.
            pointBuffer[0] = edges[index].endX;
            pointBuffer[1] = edges[index].endY;
            // This is the end of the corner in path coordinates. The following edge starts here.
            translations[index].mapPoints(pointBuffer);
            rotations[index].reset();
            rotations[index].setTranslate(
                    pointBuffer[0],
                    pointBuffer[1]);
            rotations[index].preRotate(edgeAngle);
        }

        // Connect the corners, adding each corner and then the edge that follows it.
        for (int index = 0; index < 4; ++index) {
            pointBuffer[0] = edges[index].startX;
            pointBuffer[1] = edges[index].startY;
            translations[index].mapPoints(pointBuffer);
            // The first corner opens the contour. Each later corner is joined to the previous edge
            // end by a straight line.
            if (index == 0) {
                path.moveTo(pointBuffer[0], pointBuffer[1]);
            } else {
                path.lineTo(pointBuffer[0], pointBuffer[1]);
            }
            edges[index].applyToPath(translations[index], path);

            // The listener is cast to ShapeListenerImpl, so any other Listener implementation
            // throws ClassCastException here.
            if (listener != null) {
                ((ShapeListenerImpl) listener).onCornerPathCreated(
                        edges[index],
                        translations[index],
                        index
                );
            }

            // The index wraps, so the edge after corner 3 runs to corner 0 and closes the loop.
            int nextIndex = (index + 1) % 4;
            // The edge length is the distance from the end of this corner to the start of the
            // next one.
            pointBuffer[0] = edges[index].endX;
            pointBuffer[1] = edges[index].endY;
            translations[index].mapPoints(pointBuffer);

            pointBuffer2[0] = edges[nextIndex].startX;
            pointBuffer2[1] = edges[nextIndex].startY;
            translations[nextIndex].mapPoints(pointBuffer2);

            // The edge length is the gap between this corner's end and the next corner's start,
            // shortened by 0.001 and clamped at zero. A gap of 10 gives 9.999, and coinciding
            // points give 0.
            float offset = Math.max(
                    (float) Math.hypot(
                            pointBuffer[0] - pointBuffer2[0],
                            pointBuffer[1] - pointBuffer2[1]
                    ) - 0.001f,
                    0f
            );

            pointBuffer[0] = edges[index].endX;
            pointBuffer[1] = edges[index].endY;
            translations[index].mapPoints(pointBuffer);
            // For indices 1 and 3 (bottom and top edges) this is the horizontal distance from the
            // bounds centre to the corner end. For 0 and 2 it is the vertical distance.
            float cueAngle =
                    index == 1 || index == 3
                            ? Math.abs(bounds.centerX() - pointBuffer[0])
                            : Math.abs(bounds.centerY() - pointBuffer[1]);

            float interpolatedCueSize = 0f;
            // tempEdge is reset before each edge, so nothing from the previous edge carries over.
            tempEdge.reset(
                    interpolatedCueSize, 0f, 270f, 0f);

            var edgeTreatment = switch (index) {
                case 1 -> shape.bottomEdge;
                case 2 -> shape.leftEdge;
                case 3 -> shape.topEdge;
                default -> shape.rightEdge;
            };

            edgeTreatment.getEdgePath(
                    offset,
                    cueAngle,
                    interpolation,
                    tempEdge
            );

            // cornerPath holds only this edge, so the crossing test looks at it alone.
            cornerPath.reset();
            tempEdge.applyToPath(rotations[index], cornerPath);

            // An edge that crosses this corner or the next one is drawn separately and merged
            // into the path at the end.
            if (clipEnabled && (isVisible(cornerPath, index) || isVisible(cornerPath, nextIndex))) {
                // By this point isVisible has already replaced cornerPath with its intersection
                // with a corner. This step keeps the part of that outside the bounds.
                cornerPath.op(cornerPath, rectPath, Path.Op.DIFFERENCE);
                // Start the separate edge path at the mapped start point of the edge.
                pointBuffer[0] = tempEdge.startX;
                pointBuffer[1] = tempEdge.startY;
                rotations[index].mapPoints(pointBuffer);
                // Each edge drawn apart starts its own contour at its mapped start point, so these
                // edges are not joined to each other.
                edgePath.moveTo(pointBuffer[0], pointBuffer[1]);
                tempEdge.applyToPath(rotations[index], edgePath);
            } else {
                // Otherwise, just draw the edge.
                tempEdge.applyToPath(rotations[index], path);
            }

            if (listener != null) {
                ((ShapeListenerImpl) listener).onEdgePathCreated(
                        tempEdge,
                        rotations[index],
                        index
                );
            }
        }

        // Close and finalize the path.
        path.close();
        // Both paths are closed before they are merged.
        edgePath.close();

        // Write the different edge paths onto the path.
        if (!edgePath.isEmpty()) {
            // The union runs only when at least one edge was drawn apart.
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Se o path informado cruza o canto do índice informado.
     * O path informado é substituído pela interseção.
     * @param shapePath o path da aresta a ser verificado
     * @param index do canto
     */
    public final boolean isVisible(Path shapePath, int index) {
        // Clear the pre-allocated path so we can re-use it.
        boundsPath.reset();
        // boundsPath holds corner index placed in path coordinates, using the same transform as
        // the main path.
        edges[index].applyToPath(translations[index], boundsPath);
        RectF shapeBounds = new RectF();
        shapePath.computeBounds(shapeBounds, true);
        boundsPath.computeBounds(shapeBounds, true);
        // Intersect the given path with the corner path and measure the result.
        shapePath.op(boundsPath, Path.Op.INTERSECT);
        shapePath.computeBounds(shapeBounds, true);
        // The result is true whenever the intersection's bounding box is non-empty.
        return !shapeBounds.isEmpty() || (shapeBounds.width() > 1f && shapeBounds.height() > 1f);
    }
}
