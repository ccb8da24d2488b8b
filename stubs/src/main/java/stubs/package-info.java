/** Stand-ins for SDKs and servers that cannot be had here; the README lists each. */
package stubs;
