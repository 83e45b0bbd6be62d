/*
 * JSP tag that prints one value reached through a dotted chain of getters. It takes the map stored
 * in the request attribute "Sappf" and picks the object under the controlador key. It then calls
 * get plus each capitalised path segment in turn and writes the last result HTML-escaped. Any
 * failure inside the lookup is logged, and nothing is written.
 */
package PeldeMex.Tags;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class GetDada extends TagSupport {
	static Logger logger = Logger.getLogger(GetDada.class.getName());
	private String controlador;
	private String atribut;

	public int doStartTag() {
		ServletRequest request = pageContext.getRequest();
		// Splits on literal dots and runs before the try: "client.nom" gives getClient then
		// getNom, but an empty segment as in "a..b" makes substring throw out of the tag without
		// being logged.
		String[] atributs = atribut.split("\\.");
		for(int i = 0; i< atributs.length;i++){
			atributs[i] = atributs[i].replace(" ", "");
			atributs[i] = atributs[i].substring(0, 1).toUpperCase()+ atributs[i].substring(1);
		}
		
		try {
			Map<String, Object> datapage=(HashMap) request.getAttribute("Sappf");
			Object controller = datapage.get(controlador);
			
			Method[] methods = new Method[atributs.length] ;
			Object[] values = new Object[atributs.length];
		
			methods[0] = controller.getClass().getMethod("get" + atributs[0], new Class[0]);
			values[0] = methods[0].invoke(controller, new Object[0]);
			
			// Each getter is looked up on the runtime class of the previous value, so a null
			// anywhere along the chain throws and ends in the catch.
			for(int i = 1; i< atributs.length; i++){
				methods[i] = values[i-1].getClass().getMethod("get" + atributs[i], new Class[0]);
				values[i] = methods[i].invoke(values[i-1], new Object[0]);
			}
			String sortida = "";
			// Only an exact String or Integer is printed; any other type, such as Long, writes an
			// empty string, and a null final value throws.
			if (values[atributs.length-1].getClass().equals(String.class)){
				sortida = (String) values[atributs.length-1];
			}
			else if (values[atributs.length-1].getClass().equals(Integer.class)){
				sortida = values[atributs.length-1].toString();
			}
			JspWriter  out=pageContext.getOut(); 
			out.print(escapeHtml(sortida));
		} catch (Exception e) {
			logger.warning("Error No trobat el controlador " + controlador
					+ " o l'atribut " + atribut);
		}
		// The tag body is still evaluated, even after an error.
		return EVAL_BODY_INCLUDE;
	}

	public String getAtribut() {
		return atribut;
	}

	public void setAtribut(String atribut) {
		this.atribut = atribut;
	}
	
	public String getControlador() {
		return controlador;
	}

	public void setControlador(String controlador) {
		this.controlador = controlador;
	}
	
	/**
	 * Replaces the five HTML-special characters, so a<b becomes a&lt;b. A null argument throws.
	 */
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

	 public int doEndTag(){
		return EVAL_PAGE;
	}


}
