/*
 * Tests the JSP tags against a hand-built Sappf map placed on a mock request, holding a Clients
 * with two people and an Entrada whose user is Joan. Each tag gets the page context, a controller
 * name and attribute paths, and its output is read back from the mock response after the page
 * writer is flushed.
 */
package PeldeMex.Tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import PeldeMex.proves.Clients;
import PeldeMex.proves.Entrada;

/**
 * Proves de les etiquetes JSP sobre el mapa Sappf de la petició
 */
public class TagsTest {

	private MockPageContext pagina;
	private MockHttpServletResponse resposta = new MockHttpServletResponse();

	@Before
	public void inicia() throws Exception {
		Clients clients = new Clients();
		// The angle brackets check that table output escapes HTML, as &lt;a&gt;.
		clients.alta("Anna <a>", 30);
		clients.alta("Pere", 40);
		Entrada entrada = new Entrada();
		// A null request works here because Entrada's validarSessio never reads it.
		entrada.validarSessio("Joan", "secret", null);
		HashMap<String, Object> sappf = new HashMap<String, Object>();
		sappf.put("clients", clients);
		sappf.put("entrada", entrada);
		MockHttpServletRequest peticio = new MockHttpServletRequest();
		peticio.setAttribute("Sappf", sappf);
		pagina = new MockPageContext(new MockServletContext(), peticio, resposta);
	}

	private String sortida() throws Exception {
		// Flushing pushes what the tag wrote through the page writer into the response before it
		// is read.
		pagina.getOut().flush();
		return resposta.getContentAsString();
	}

	@Test
	public void getDadaSegueixLaCadenaDeGetters() throws Exception {
		GetDada tag = new GetDada();
		tag.setPageContext(pagina);
		tag.setControlador("entrada");
		// usuari.nom is followed as getUsuari() and then getNom() on the result.
		tag.setAtribut("usuari.nom");
		tag.doStartTag();
		assertEquals("Joan", sortida());
	}

	@Test
	public void llistaNormEscriuLaTaulaONoResSiLesColumnesNoCoincideixen() throws Exception {
		LlistaNorm tag = new LlistaNorm();
		tag.setPageContext(pagina);
		tag.setControlador("clients");
		tag.setNomllista("llista");
		tag.setNomcolumnes("Nom");
		tag.setNomatributs("nom, edat");
		tag.doStartTag();
		// One column title against two attributes writes nothing at all.
		assertEquals("", sortida());
		tag.setNomcolumnes("Nom,Edat");
		tag.doStartTag();
		String taula = sortida();
		assertTrue(taula, taula.contains("<th scope=\"col\">Nom</th><th scope=\"col\">Edat</th>"));
		assertTrue(taula, taula.endsWith("</thead><tr><td>Anna &lt;a&gt;</td><td>30</td></tr><tr><td>Pere</td><td>40</td></tr></table>"));
	}

	@Test
	public void llistaRefEnllacaLaPrimeraCella() throws Exception {
		LlistaRef tag = new LlistaRef();
		tag.setPageContext(pagina);
		tag.setControlador("clients");
		tag.setNomllista("llista");
		tag.setNomcolumnes("Nom,Edat");
		tag.setNomatributs("nom,edat");
		// ref is the link base and columnaref the attribute whose value is appended as =value,
		// e.g. fitxa.jsp?edat=40 for Pere; the link wraps the first cell.
		tag.setRef("fitxa.jsp?edat");
		tag.setColumnaref("edat");
		tag.doStartTag();
		assertTrue(sortida().contains("<td> <a href=\"fitxa.jsp?edat=40\">Pere</a></td><td>40</td>"));
	}
}
