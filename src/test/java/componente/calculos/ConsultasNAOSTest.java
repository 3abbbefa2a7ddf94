/*
 * Checks every query method of ConsultasNAOS against the rows that BaseDePruebas loads from
 * schema.sql and datos.sql. Each test asserts the exact values for tique 1 and the empty string,
 * empty list or zero for tiques with no matching rows. Each call takes a fresh connection from the
 * static conexion helper, because the methods under test are expected to close the connection they
 * receive. The last test points connections at a schema with no tables, checking that a database
 * error still returns the empty value and closes the connection.
 */
package componente.calculos;

import static componente.calculos.BaseDePruebas.conexion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import componente.dao.Componente;

/**
 * Una prueba por consulta de ConsultasNAOS sobre datos.sql, y las reglas comunes: la conexion
 * se cierra y un error de base de datos devuelve un resultado vacio.
 */
public class ConsultasNAOSTest {

	private final ConsultasNAOS consultas = new ConsultasNAOS();

	/**
	 * Runs once before any test and rebuilds the consultas_prueba schema, so the assertions see
	 * only the rows from datos.sql and nothing left from earlier runs.
	 */
	@BeforeClass
	public static void cargarDatos() throws Exception {
		BaseDePruebas.cargar();
	}

	@Test
	public void consultaNivelOrigenDevuelveElUltimoFiltroDeLosNiveles() throws Exception {
		// When both level filters match, the last one wins ("N2"). With "X" as the second level,
		// only "N1" matches. Tique 2 matches neither and gives "".
		assertEquals("N2", consultas.consultaNivelOrigen(1L, conexion(), "N1", "N2"));
		assertEquals("N1", consultas.consultaNivelOrigen(1L, conexion(), "N1", "X"));
		assertEquals("", consultas.consultaNivelOrigen(2L, conexion(), "N1", "N2"));
	}

	@Test
	public void consultaComponenteDeServicioDevuelveComponenteOElemento() throws Exception {
		// The boolean picks the value returned for tique 1: true expects "200" and false expects
		// "700".
		assertEquals("200", consultas.consultaComponenteDeServicio(1L, true, conexion()));
		assertEquals("700", consultas.consultaComponenteDeServicio(1L, false, conexion()));
	}

	@Test
	public void obtenerProvinciaDevuelveLaDelGrupoFederadoDeLaSede() throws Exception {
		assertEquals("28", consultas.obtenerProvincia(1L, conexion()));
		assertEquals("", consultas.obtenerProvincia(2L, conexion()));
	}

	@Test
	public void obtenerComponentesDeServicioDevuelveLosAccesiblesOrdenadosPorNombre() throws Exception {
		// User u1 gets Alfa then Beta, in name order. User u2 gets an empty list rather than null,
		// since nombres iterates over the result.
		assertEquals(List.of("Alfa", "Beta"), nombres(consultas.obtenerComponentesDeServicio(1L, "u1", conexion())));
		assertEquals(List.of(), nombres(consultas.obtenerComponentesDeServicio(1L, "u2", conexion())));
	}

	@Test
	public void atributosDelComponenteDelTique() throws Exception {
		assertEquals("Encomienda Beta", consultas.encomiendaServicio(1L, conexion()));
		assertEquals("INT-200", consultas.componentesServicio(1L, conexion()));
		assertEquals("rfc@beta.es", consultas.emailsRFC(1L, conexion()));
		assertEquals("pir@beta.es", consultas.emailsPIR(1L, conexion()));
		assertEquals("900100100", consultas.telefonosVigilancia(1L, conexion()));
		assertEquals("900200200", consultas.telefonoComponente(1L, conexion()));
		assertEquals("8:00-15:00", consultas.horarioComponente(1L, conexion()));
		// Tique 3 gives "BAJA", so criticidad is read per tique rather than fixed. From here down,
		// tique 2 yields "" for every attribute getter.
		assertEquals("ALTA", consultas.criticidad(1L, conexion()));
		assertEquals("BAJA", consultas.criticidad(3L, conexion()));
		assertEquals("", consultas.encomiendaServicio(2L, conexion()));
		assertEquals("", consultas.componentesServicio(2L, conexion()));
		assertEquals("", consultas.emailsRFC(2L, conexion()));
		assertEquals("", consultas.emailsPIR(2L, conexion()));
		assertEquals("", consultas.telefonosVigilancia(2L, conexion()));
		assertEquals("", consultas.telefonoComponente(2L, conexion()));
		assertEquals("", consultas.horarioComponente(2L, conexion()));
		assertEquals("", consultas.criticidad(2L, conexion()));
	}

	@Test
	public void obtenerEmailGrupoDevuelveElDelGrupoDeMayorCI() throws Exception {
		assertEquals("g2@grupos.es", consultas.obtenerEmailGrupo(1L, conexion()));
	}

	@Test
	public void obtenerDescripcionTiqueDevuelveLaDescripcion() throws Exception {
		assertEquals("Caida del servicio", consultas.obtenerDescripcionTique(1L, conexion()));
	}

	@Test
	public void numeroEntradasEvaluacionDevuelveElMaximoDeLaFaseDeEvaluacion() throws Exception {
		// A tique with no evaluation entries gives 0 rather than an exception.
		assertEquals(5, consultas.numeroEntradasEvaluacion(1L, conexion()));
		assertEquals(0, consultas.numeroEntradasEvaluacion(2L, conexion()));
	}

	@Test
	public void componenteTiqueSoloSiFormaUnServicio() throws Exception {
		assertEquals("Beta", consultas.componenteTique(1L, conexion()));
		// Tique 3 has a criticidad row, yet componenteTique returns "" for it.
		assertEquals("", consultas.componenteTique(3L, conexion()));
	}

	@Test
	public void cierraLaConexionYUnErrorDevuelveVacio() throws Exception {
		// Even a successful call must leave the connection closed.
		Connection conexion = conexion();
		consultas.obtenerDescripcionTique(1L, conexion);
		assertTrue(conexion.isClosed());

		// Sin tablas en el esquema, la consulta falla: se registra y devuelve un resultado vacio.
		conexion = conexion("esquema_inexistente");
		// The connection's schema has no tables, so the query fails. Each kind of result (String,
		// List, int) must fall back to its empty value.
		assertEquals("", consultas.consultaNivelOrigen(1L, conexion, "N1", "N2"));
		assertTrue(conexion.isClosed());
		// The previous connection is now closed, so each check opens a new one.
		conexion = conexion("esquema_inexistente");
		assertEquals("", consultas.criticidad(1L, conexion));
		assertTrue(conexion.isClosed());
		conexion = conexion("esquema_inexistente");
		assertTrue(consultas.obtenerComponentesDeServicio(1L, "u1", conexion).isEmpty());
		assertTrue(conexion.isClosed());
		conexion = conexion("esquema_inexistente");
		assertEquals(0, consultas.numeroEntradasEvaluacion(1L, conexion));
		assertTrue(conexion.isClosed());
	}

	/**
	 * Maps the components to their names, so the result can be compared by value and order with
	 * List.of.
	 */
	private static List<String> nombres(final List<Componente> componentes) {
		List<String> nombres = new ArrayList<String>();
		for (Componente componente : componentes) {
			nombres.add(componente.getNombre());
		}
		return nombres;
	}
}
