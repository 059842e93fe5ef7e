package com.dradelin.lml.math;

/**
 * 2D float Vector
 */
public class Vector2
{
	
	// ===========================================================
	// Constants
	// ===========================================================
	
	public final static Vector2 UX = new Vector2(1, 0);
	/**
	 * UX and UY are shared instances with public fields. Copy them before calling mutating methods
	 * such as norm() or mult(), or every user sees the change.
	 */
	public final static Vector2 UY = new Vector2(0, 1);
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	public float x, y;
	
	// ===========================================================
	// Factory
	// ===========================================================
	
	/**
	 * Creates a new vector v = a*v1 + b*v2
	 * @param alpha1
	 * @param v1
	 * @param alpha2
	 * @param v2
	 * @return
	 */
	public static Vector2 makeCombLin(float alpha1, Vector2 v1, float alpha2, Vector2 v2)
	{
		// If v1 or v2 is null, linearComb does nothing and this returns (0,0).
		Vector2 v = new Vector2();
		v.linearComb(alpha1, v1, alpha2, v2);
		return v;
	}
	
	/**
	 * Makes a new normalized vector from v0 to v1
	 * @param v0
	 * @param v1
	 * @return
	 */
	public static Vector2 makeDir(Vector2 v0, Vector2 v1)
	{
		// Null or coincident points give (0,0), since norm() leaves a zero vector as it is.
		Vector2 v = new Vector2();
		v.setAsDir(v0, v1);
		return v;
	}
	
	/**
	 * Creates a new vector from its polar representation
	 * @param mod Module
	 * @param angle Angle in radians
	 * @return
	 */
	public static Vector2 makeFromPolar(float mod, float angle)
	{
		// Takes radians, while setFromPolar takes degrees.
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		return new Vector2(mod * c, mod * s);
	}
	
	/**
	 * Returns a normal vector (not normalized)
	 * @param v vector
	 * @return
	 */
	public static Vector2 getNormalTo(Vector2 v)
	{
		Vector2 n = new Vector2();
		// (x, y) becomes (-y, x) with the same length, e.g. (1,0) -> (0,1).
		n.set(-v.getY(), v.getX());
		return n;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	public Vector2()
	{
		this.clear();
	}

	public Vector2(float x, float y)
	{
		set(x, y);
	}
	
	public Vector2(Vector2 v)
	{
		set(v);
	}
	
	/**
	 * Prints out a nice representation of this vector
	 */
	@Override
	public String toString()
	{
		return String.format("(%.2f, %.2f)", x, y);
	}

	/**
	 * Sets they vector to the value of the input vector
	 * @param v
	 */
	public void set(Vector2 v)
	{
		// A null argument leaves the vector unchanged.
		if (v != null)
		{
			this.x = v.x;
			this.y = v.y;
		}
	}

	/**
	 * Sets the vector to the value specified
	 * @param x
	 * @param y
	 */
	public void set(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Setea solamente la componente x
	 * @param x
	 */
	public void setX(float x)
	{
		this.x = x;
	}

	/**
	 * Setea solamente la componente y
	 * @param y
	 */
	public void setY(float y)
	{
		this.y = y;
	}
	
	/**
	 * Devuelve solamente la componente x
	 */
	public float getX()
	{
		return x;
	}

	/**
	 * Devuelve solamente la componente y
	 */
	public float getY()
	{
		return y;
	}
	
	/**
	 * Setea el vector para que sea la direccion de v0 a v1
	 * @param v0
	 * @param v1
	 */
	public void setAsDir(Vector2 v0, Vector2 v1)
	{
		if (v0 != null && v1 != null)
		{
			set(v1);
			subs(v0);
			norm();
		}
	}
	
	/**
	 * Setea el vector normal (sin normalizar)
	 */
	public void setToNormal()
	{
		// The old x is kept because x is overwritten before y is set.
		float swap = this.x;
		this.x = -this.y;
		this.y = swap;
	}

	/**
	 * Sets this vector from it's polar representation
	 * @param mod Module
	 * @param angleDegrees Angle in Degrees
	 */
	public void setFromPolar(float mod, float angleDegrees)
	{
		// Just do the trig math
		float angleRad = (float) Math.toRadians(angleDegrees);
		// Converts degrees to radians first, e.g. 90 degrees gives (0, mod).
		float c = (float) Math.cos(angleRad);
		float s = (float) Math.sin(angleRad);
		set(mod * c, mod * s);
	}
	
	/**
	 * Sets this vector from it's polar representation in radians
	 * @param mod Module
	 * @param angleRadians Angle in radians
	 */
	public void setFromPolarInRadians(float mod, float angleRadians)
	{
		// Just do the trig math
		float c = (float) Math.cos(angleRadians);
		float s = (float) Math.sin(angleRadians);
		set(mod * c, mod * s);
	}
	
	/**
	 * Inicializa o define con el vector nulo
	 */
	public void clear()
	{
		set(0.0f, 0.0f);
	}

	/**
	 * Toma una combinacion lineal de dos vectores
	 * v = a * v1 + b * v2
	 * @param alpha1
	 * @param v1
	 * @param alpha2
	 * @param v2
	 */
	public void linearComb(float alpha1, Vector2 v1, float alpha2, Vector2 v2)
	{
		// Both results are computed before set(), so v1 or v2 may be this vector. A null operand
		// leaves it unchanged.
		if (v1 != null && v2 != null)
		{
			float xval = v1.x * alpha1 + v2.x * alpha2;
			float yval = v1.y * alpha1 + v2.y * alpha2;
			set(xval, yval);
		}
	}

	/**
	 * Realiza una interpolacion lineal entre v0 y v1
	 * v = v0 + alpha * (v1 - v0)
	 * @param v0
	 * @param alpha
	 * @param v1
	 */
	public void lerp(Vector2 v0, float alpha, Vector2 v1)
	{
		if (v0 != null && v1 != null)
		{
			// alpha is not clamped: 0 gives v0, 1 gives v1, and values outside [0,1] extrapolate.
			float xval = v0.x + (v1.x - v0.x) * alpha;
			float yval = v0.y + (v1.y - v0.y) * alpha;
			set(xval, yval);
		}
	}

	/**
	 * Suma sobre el vector el valor num por el vector v
	 * v = v + num * vector
	 * @param num
	 * @param v
	 */
	public void addPlus(float num, Vector2 v)
	{
		if (v != null)
		{
			set(this.x + (v.x * num), this.y + (v.y * num));
		}
	}

	/**
	 * Suma sobre el vector el valor num por el vector v
	 * v = v + num * vector
	 * @param num
	 * @param v
	 */
	public void addFactor(float num, Vector2 v)
	{
		if (v != null)
		{
			set(this.x + (v.x * num), this.y + (v.y * num));
		}
	}

	/**
	 * Devuelve el modulo
	 * @return
	 */
	public float len()
	{
		return (float)Math.sqrt(len2());
	}

	/**
	 * Returns the module squared (for efficiency)
	 * @return
	 */
	public float len2()
	{
		return (x * x) + (y * y);
	}

	/**
	 * Returns the current angle in Degrees
	 * @return
	 */
	public float getAngle()
	{
		// atan2 gives -180 to 180 degrees; (0,0) gives 0.
		return (float) Math.toDegrees(Math.atan2(y, x));
	}
	
	/**
	 * Returns the current angle in radians
	 * @return
	 */
	public float getAngleInRadians()
	{
		return (float) Math.atan2(y, x);
	}
	
	/**
	 * Returns a new polar vector from the current vector
	 * @return vector polar (x is the module and y the angle in radians)
	 */
	public Vector2 toPolar()
	{
		// For example, (0,2) becomes (2, pi/2).
		Vector2 v = new Vector2();
		v.setX(len());
		v.setY(getAngleInRadians());
		return v;
	}
	
	/**
	 * Returns a new polar vector inside parameter (x is the module and y the angle in radians)
	 */
	public void toPolar(Vector2 v)
	{
		// v must not be null. If v is this vector, x is replaced by the length before the angle is
		// read.
		v.setX(len());
		v.setY(getAngleInRadians());
	}

	/**
	 * Calcula el versor en la direccion del vector
	 */
	public void norm()
	{
		float len = len();
		// A zero vector is left as it is, so no division by zero produces NaN.
		if (len > 0)
		{
			x /= len;
			y /= len;
		}
	}

	/**
	 * Invierte el sentido del vector
	 */
	public void inv()
	{
		x = -x;
		y = -y;
	}

	/**
	 * Suma al vector el valor num
	 * @param num
	 */
	public void add(float num)
	{
		this.x += num;
		this.y += num;
	}
	
	/**
	 * Suma a la coordenada X del vector num
	 * @param num
	 */
	public void addToX(float num)
	{
		this.x += num;
	}
	
	/**
	 * Suma a la coordenada Y del vector num
	 * @param num
	 */
	public void addToY(float num)
	{
		this.y += num;
	}

	/**
	 * Suma al vector el vector v
	 * @param v
	 */
	public void add(Vector2 v)
	{
		// Assumes the vector is non null
		this.x += v.x;
		this.y += v.y;
	}

	/**
	 * Suma al vector las componentes x e y
	 * @param x
	 * @param y
	 */
	public void add(float x, float y)
	{
		this.x += x;
		this.y += y;
	}

	/**
	 * Resta del vector el vector v2
	 * @param v2
	 */
	public void subs(Vector2 v2)
	{
		if (v2 != null)
		{
			x -= v2.x;
			y -= v2.y;
		}
	}

	/**
	 * Resta del vector el vector x (dif) y
	 * @param x
	 * @param y
	 */
	public void subs(float x, float y)
	{
		this.x -= x;
		this.y -= y;
	}

	/**
	 * Resta del vector el valor num
	 * @param num
	 */
	public void subs(float num)
	{
		this.x -= num;
		this.y -= num;
	}

	/**
	 * Multiplica el vector por num
	 * @param num
	 */
	public void mult(float num)
	{
		this.x *= num;
		this.y *= num;
	}

	/**
	 * Calcula el producto escalar (producto punto) entre this y v2
	 * If the return value is:
	 * - Positive: Angle from V0 to V1 is less than 90° => Both vectors
	 *    point in the same direction (less than 90° apart).
	 * - 0: The Vectors are perpendicular.
	 * - Negative: Angle from V0 to V1 is more than 90° => Both vectors
	 *    point in different directions (more than 90° apart).
	 * @param v2
	 * @return
	 */
	public float dot(Vector2 v2)
	{
		// A null argument returns 0, the same value as for perpendicular vectors.
		float ret = 0.0f;
		if (v2 != null)
			ret = (x * v2.x + y * v2.y);
		return ret;
	}

	/**
	 * Calcula le distancia al vector v2
	 * @param v2
	 * @return
	 */
	public float distTo(Vector2 v2)
	{
		// A null argument returns 0.
		float ret = 0.0f;
		if (v2 != null)
		{
			float xd = v2.x - x;
			float yd = v2.y - y;
			ret = (float) Math.sqrt(xd * xd + yd * yd);
		}
		return ret;
	}
	
	public float distTo(float x, float y)
	{
		float xd = this.x - x;
		float yd = this.y - y;
		return (float) Math.sqrt(xd * xd + yd * yd);
	}

	/**
	 * Alternative function for distance (efficient)
	 * Calculates the squared distance to vector v2
	 * @param v2
	 * @return
	 */
	public float dist2To(Vector2 v2)
	{
		// Squared distance avoids the square root; compare it against r*r. From (0,0) to (3,4) it
		// is 25.
		float ret = 0.0f;
		if (v2 != null)
		{
			float xd = v2.x - x;
			float yd = v2.y - y;
			ret = xd * xd + yd * yd;
		}
		return ret;
	}
	
	public float dist2To(float x, float y)
	{
		float xd = this.x - x;
		float yd = this.y - y;
		return xd * xd + yd * yd;
	}

	/**
	 * Devuelve true si esta direccion es antihoraria respecto de v2
	 * @param v2
	 * @return
	 */
	public boolean isCCWFrom(Vector2 v2)
	{
		// Sign of the 2D cross product. Parallel, opposite or zero vectors return false.
		if (v2 == null)
			return false;
		else
			return (v2.x * y - v2.y * x > 0.0f);
	}

}
