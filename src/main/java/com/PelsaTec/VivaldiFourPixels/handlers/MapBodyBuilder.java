package com.PelsaTec.VivaldiFourPixels.handlers;

import com.badlogic.gdx.maps.Map;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Builds the static bodies of the ground from the shapes of an object layer
 */
public class MapBodyBuilder {

	/**
	 * Bodies lie in the metres of every other body, 100 map pixels each: unitScale, the tile renderer's scale, is not used for them.
	 * A rectangle or a polygon gives a closed chain; a polyline an open one, and one of two points is a one-way platform.
	 */
	public static void buildShapes(Map map, float unitScale, World world, String layerName, short categoryBits) {
		if (map.getLayers().get(layerName) == null) return;

		for (MapObject object : map.getLayers().get(layerName).getObjects()) {
			ChainShape shape = new ChainShape();
			if (object instanceof RectangleMapObject) {
				Rectangle r = ((RectangleMapObject) object).getRectangle();
				shape.createLoop(toMetres(new float[] {r.x, r.y, r.x + r.width, r.y, r.x + r.width, r.y + r.height, r.x, r.y + r.height}));
			} else if (object instanceof PolygonMapObject) {
				shape.createLoop(toMetres(((PolygonMapObject) object).getPolygon().getTransformedVertices()));
			} else if (object instanceof PolylineMapObject) {
				shape.createChain(toMetres(((PolylineMapObject) object).getPolyline().getTransformedVertices()));
			} else {
				shape.dispose();
				continue;
			}

			BodyDef bdef = new BodyDef();
			bdef.type = BodyDef.BodyType.StaticBody;
			Body body = world.createBody(bdef);

			FixtureDef fdef = new FixtureDef();
			fdef.shape = shape;
			fdef.filter.categoryBits = categoryBits;
			body.createFixture(fdef).setUserData("ground");
			body.setUserData("ground");
			shape.dispose();
		}
	}

	private static Vector2[] toMetres(float[] vertices) {
		Vector2[] points = new Vector2[vertices.length / 2];
		for (int i = 0; i < points.length; i++) {
			points[i] = new Vector2(vertices[i * 2] / 100f, vertices[i * 2 + 1] / 100f);
		}
		return points;
	}
}
