#!/usr/bin/env bash
# Starts one of the programs (default: the scene editor wannabe.Amazing) in the current folder;
# needs a display. Usage: ./run.sh [main.Class] [args...]
top=$(cd "$(dirname "$0")" && pwd)
[ -d "$top/target/classes/wannabe" ] || (cd "$top" && mvn -q -DskipTests compile) || exit 1
main=wannabe.Amazing
case "$1" in wannabe.*) main=$1; shift ;; esac
J=/usr/share/java
exec java --add-exports java.desktop/sun.awt=ALL-UNNAMED -Djava.library.path=/usr/lib/jni \
  -cp "$top/target/classes:$J/j3dcore.jar:$J/j3dutils.jar:$J/vecmath.jar" "$main" "$@"
