/*
 * JSP tag that renders a List as an HTML table like LlistaNorm, except that the first cell of each
 * row is a link. The link target is ref, an equals sign and the escaped value of the item's getter
 * named by columnaref. The link text is the first listed attribute. Rows are built in a buffer and
 * printed after the loop, so a failure midway prints nothing.
 */
package PeldeMex.Tags;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class LlistaRef extends TagSupport {
	static Logger logger = Logger.getLogger(LlistaRef.class.getName());
	private String controlador;
	private String nomllista;
	private String nomcolumnes;
	private String nomatributs;
	private String titolllista;
	/**
	 * Prefix of each row's link; the equals sign and the reference value are appended after it.
	 */
	private String ref;
	private String columnaref;

	public int doStartTag() {
		ServletRequest request = pageContext.getRequest();
		nomllista = nomllista.substring(0, 1).toUpperCase()
				+ nomllista.substring(1);
		// Capitalised in place like nomllista, so columnaref "id" selects getId; an empty value
		// throws before the try.
		columnaref = columnaref.substring(0, 1).toUpperCase()
				+ columnaref.substring(1);
		String[] atributs = nomatributs.split(",");
		for (int i = 0; i < atributs.length; i++) {
			atributs[i] = atributs[i].replace(" ", "");
			atributs[i] = atributs[i].substring(0, 1).toUpperCase()
					+ atributs[i].substring(1);
		}
		String[] nomcol = nomcolumnes.split(",");
		// Column and attribute counts must match; otherwise the tag logs and writes nothing.
		if (atributs.length != nomcol.length) {
			logger.warning("ERROR: El nombre d'atributs i columnes no coincideix");
			return EVAL_BODY_INCLUDE;
		}
		StringBuffer sbsortida = new StringBuffer();
		try {
			Map<String, Object> datapage = (HashMap) request.getAttribute("Sappf");
			Object controller = datapage.get(controlador);
			Method listMethod = controller.getClass().getMethod("get" + nomllista,new Class[0]);
			List llista = (List) listMethod.invoke(controller,new Object[0]);

			if (llista != null) {
				sbsortida.append("<table border =\"1\">");
				sbsortida
						.append("<caption><font color =\"blue \"face=\"geneva,verdana,arial\" size=\"3\">"
								+ titolllista + "</font></caption>");
				sbsortida.append("<thead>");
				for (int colIndex = 0; colIndex < nomcol.length; colIndex++) {
					sbsortida.append("<th scope=\"col\">"+ nomcol[colIndex] + "</th>");
				}
				sbsortida.append("</thead>");
				Iterator iterator = llista.iterator();
				while (iterator.hasNext()) {
					Object item = iterator.next();
					// Read before the cells so the value is ready for the link in the first cell.
					Method getRefMethod = item.getClass().getMethod("get" + columnaref, new Class[0]);
					Object refValue = getRefMethod.invoke(item,new Object[0]);
					String index ="";
					// Two separate ifs; the classes exclude each other, so at most one applies,
					// and other types leave index empty. A null reference value throws and is
					// caught below.
					if (refValue.getClass().equals(String.class)) {
						 index = (String) refValue;
					}
					if (refValue.getClass().equals(Integer.class)) {
						index = refValue.toString();
					}

					for (int attrIndex = 0; attrIndex < atributs.length; attrIndex++) {
						Method getAttrMethod = item.getClass().getMethod("get" + atributs[attrIndex], new Class[0]);
						Object value = getAttrMethod.invoke(item,new Object[0]);
						String valordada = "";
						if (value.getClass().equals(String.class)) {
							valordada = (String) value;
						} else if (value.getClass().equals(Integer.class)) {
							valordada = value.toString();
						}

						// The row is opened together with the first cell. With ref "detall?id",
						// index "7" and value "Anna", the link goes to detall?id=7 and shows Anna.
						if (attrIndex == 0) {
							String cell = "<tr><td> <a href=\"" + ref + "="+ escapeHtml(index)	+ "\">" + escapeHtml(valordada) + "</a></td>";
							sbsortida.append(cell);
						} else {
							sbsortida.append("<td>" + escapeHtml(valordada) + "</td>");
						}
					}
					sbsortida.append("</tr>");
				}
				// The closing tag follows the last row. With a null list the buffer stays empty
				// and an empty string is printed.
				sbsortida.append("</table>");
			}

			JspWriter out = pageContext.getOut();
			out.print(sbsortida);

		} catch (Exception e) {
			// Lookup, cast and reflection failures are all caught here alike, so the log message
			// does not tell which one occurred.
			logger.warning("Error No trobat el controlador " + controlador
					+ " o els atributs no son correctes");
		}
		// As in LlistaNorm, the tag body is evaluated even after an error.
		return EVAL_BODY_INCLUDE;
	}

	public String getTitolllista() {
		return titolllista;
	}

	public void setTitolllista(String titolllista) {
		this.titolllista = titolllista;
	}

	public String getColumnaref() {
		return columnaref;
	}

	public void setColumnaref(String columnaref) {
		this.columnaref = columnaref;
	}

	public String getControlador() {
		return controlador;
	}

	public void setControlador(String controlador) {
		this.controlador = controlador;
	}

	public String getNomatributs() {
		return nomatributs;
	}

	public void setNomatributs(String nomatributs) {
		this.nomatributs = nomatributs;
	}

	public String getNomcolumnes() {
		return nomcolumnes;
	}

	public void setNomcolumnes(String nomcolumnes) {
		this.nomcolumnes = nomcolumnes;
	}

	public String getNomllista() {
		return nomllista;
	}

	public void setNomllista(String nomllista) {
		this.nomllista = nomllista;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public int doEndTag() {
		return EVAL_PAGE;
	}

}
