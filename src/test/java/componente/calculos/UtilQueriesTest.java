/*
 * Runs each SQL constant of UtilQueries directly over JDBC on the test schema. It binds tique 1
 * plus any extra arguments, in order, to the placeholders and reads the first row's column by the
 * alias the callers use. A renamed alias, a reordered placeholder or a changed first row makes
 * cadaConsultaDevuelveSuAlias fail. The schema is rebuilt once before the tests run.
 */
package componente.calculos;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cada texto SQL de UtilQueries se ejecuta sobre datos.sql con los parametros que indica su
 * javadoc y devuelve la columna con el alias que leen los llamantes.
 */
public class UtilQueriesTest {

	/**
	 * Also reloaded here, so this class passes whether it runs before or after ConsultasNAOSTest.
	 */
	@BeforeClass
	public static void cargarDatos() throws Exception {
		BaseDePruebas.cargar();
	}

	@Test
	public void cadaConsultaDevuelveSuAlias() throws Exception {
		// The tique id is always the first parameter. Extra parameters follow: the two levels
		// here, and the user for SQL_CARGA_COMPONENTES.
		assertEquals("N2", primero(UtilQueries.SQL_CONSULTA_NIVEL_ORIGEN, "TX_GROUP", 1L, "N1", "N2"));
		assertEquals("200", primero(UtilQueries.SQL_CONSULTA_COMPONENTE_DE_SERVICIO, "COMPONENTE", 1L));
		assertEquals("700", primero(UtilQueries.SQL_CONSULTA_ELEMENTO_DE_SERVICIO, "ELEMENTO", 1L));
		assertEquals("28", primero(UtilQueries.SQL_CONSULTA_OBTENER_PROVINCIA, "VALOR_CODIGO_EXTERNO", 1L));
		// Only the first row is read, so "Alfa" also checks that Alfa comes before Beta.
		assertEquals("Alfa", primero(UtilQueries.SQL_CARGA_COMPONENTES, "VALOR_NOMBRE", 1L, "u1"));
		assertEquals("ALTA", primero(UtilQueries.SQL_CARGA_CRITICIDAD, "VALOR_CRITICIDAD", 1L));
		assertEquals("Encomienda Beta", primero(UtilQueries.SQL_ENCOMIENDA_SERVICIO, "VALOR_ENCOMIENDA", 1L));
		assertEquals("INT-200", primero(UtilQueries.SQL_CODIGO_COMPONENTE, "VALOR_CODIGOCOMPONENTE", 1L));
		assertEquals("rfc@beta.es", primero(UtilQueries.SQL_EMAIL_RFC, "VALOR_EMAILRFC", 1L));
		assertEquals("8:00-15:00", primero(UtilQueries.SQL_HORARIO_COMPONENTE, "VALOR_HORARIO", 1L));
		assertEquals("900200200", primero(UtilQueries.SQL_TELEFONO_COMPONENTE, "VALOR_TELEFONOS", 1L));
		assertEquals("900100100", primero(UtilQueries.SQL_TELEFONO_VIGILANCIA_COMPONENTE, "VALOR_VIGILANCIA", 1L));
		assertEquals("pir@beta.es", primero(UtilQueries.SQL_EMAIL_PIR, "VALOR_EMAILPIR", 1L));
		// The group email is read through the VALOR_CODIGO_EXTERNO alias, the same alias used by
		// the provincia query.
		assertEquals("g2@grupos.es", primero(UtilQueries.SQL_EMAIL_GRUPO, "VALOR_CODIGO_EXTERNO", 1L));
		assertEquals("Caida del servicio", primero(UtilQueries.SQL_OBTENER_DESCRIPCION_GRUPO, "DESCRIPCION", 1L));
		// The count aliases are lowercase "cantidad". getString turns the number into "5" or "9".
		assertEquals("5", primero(UtilQueries.SQL_OBTENER_ENTRADAS_EVALUACION, "cantidad", 1L));
		assertEquals("9", primero(UtilQueries.SQL_OBTENER_ENTRADAS_IMPLEMENTACION, "cantidad", 1L));
		assertEquals("Beta", primero(UtilQueries.SQL_COMPONENTE_TIQUE, "COMPONENTE", 1L));
	}

	/**
	 * Ejecuta la consulta con los parametros en orden y devuelve la columna alias de la primera fila.
	 */
	private static String primero(final String sql, final String alias, final Object... parametros) throws Exception {
		try (Connection conexion = BaseDePruebas.conexion(); PreparedStatement st = conexion.prepareStatement(sql)) {
			// JDBC parameter indexes start at 1, so argument i binds to placeholder i + 1.
			for (int i = 0; i < parametros.length; i++) {
				st.setObject(i + 1, parametros[i]);
			}
			try (ResultSet rs = st.executeQuery()) {
				// The result of next is ignored. With no rows, getString has no current row and
				// throws instead of returning null, so the test errors out.
				rs.next();
				return rs.getString(alias);
			}
		}
	}
}
