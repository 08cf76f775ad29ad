/*
 * Names the build targets: local, production and seven numbered test setups.
 */
package config;

public enum BuildEnvironment {
	LOCAL, PROD, TEST_676, TEST_4242,TEST_1453,TEST_3435,TEST_4040,TEST_0606,TEST_2929;
}
