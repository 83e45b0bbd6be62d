/*
 * Checks FactoryImpl's lookup of an Action by class name. It returns an instance of the named
 * class, and the same instance on a repeated request. It returns null both for a class that does
 * not exist and for one that is not an Action.
 */
package PeldeMex.Frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * Proves de la factoria d'Actions
 */
public class FactoryImplTest {

	public static class Inici implements Action {
		public String execute(HttpServletRequest request, HttpServletResponse response) {
			return "inici";
		}
	}

	public static class NoAccio {
		/**
		 * Counts constructor calls, so the test can prove the factory rejected NoAccio without
		 * ever creating it.
		 */
		static int creades;

		public NoAccio() {
			creades++;
		}
	}

	@Test
	public void tornaLaMateixaInstanciaINullSiLaClasseNoExisteix() {
		Action action = FactoryImpl.getReference().getAction(Inici.class.getName());
		assertSame(Inici.class, action.getClass());
		assertSame(action, FactoryImpl.getReference().getAction(Inici.class.getName()));
		assertNull(FactoryImpl.getReference().getAction("PeldeMex.Frontend.Cap"));
	}

	@Test
	public void unaClasseQueNoEsActionNoSinstancia() {
		assertNull(FactoryImpl.getReference().getAction(NoAccio.class.getName()));
		assertEquals(0, NoAccio.creades);
	}
}
