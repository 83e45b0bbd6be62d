/*
 * Checks the field converters' rules. Spaces inside or around a number are removed before parsing,
 * and only the exact lowercase "on" gives true. An unparsable value gives null. A missing value,
 * whether null or an empty array, gives zero or false for primitives and null for wrapper and
 * String converters.
 */
package PeldeMex.Conversors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Proves de les regles de conversió dels camps
 */
public class ConversorsTest {

	@Test
	public void esTreuenElsEspais() {
		assertEquals(1000, new Converint().conversio(new String[] {"1 000"}));
		assertEquals(1000L, new ConverClasseLong().conversio(new String[] {" 1000 "}));
		// The space sits inside the number, so "2 .5" becomes 2.5 only because every space is
		// dropped, not just the ends.
		assertEquals(2.5, new ConverClasseDouble().conversio(new String[] {"2 .5"}));
		assertEquals(2.5f, new Converfloat().conversio(new String[] {"2.5 "}));
	}

	@Test
	public void nomesOnEsCert() {
		assertEquals(true, new Converbolean().conversio(new String[] {"on"}));
		assertEquals(false, new Converbolean().conversio(new String[] {"true"}));
		assertEquals(false, new ConverClasseBoolean().conversio(new String[] {"ON"}));
	}

	@Test
	public void unValorErroniDonaNullIUnQueFaltaElZeroDelPrimitiu() {
		assertNull(new ConverClasseInteger().conversio(new String[] {"x"}));
		// A comma decimal is not accepted, so "1,5" yields null even from the primitive double
		// converter.
		assertNull(new Converdouble().conversio(new String[] {"1,5"}));
		assertNull(new ConverClasseFloat().conversio(null));
		assertEquals(0, new Converint().conversio(null));
		assertEquals(0L, new Converlong().conversio(new String[0]));
		assertEquals(0.0, new Converdouble().conversio(null));
		assertEquals(0.0f, new Converfloat().conversio(null));
		assertEquals(false, new Converbolean().conversio(null));
		assertNull(new ConverString().conversio(null));
	}
}
