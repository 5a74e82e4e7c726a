#!/usr/bin/env bash
# Developer compile check: javac on the given sources (files or dirs) against the libraries, the
# generated R and the classes already built in target/classes. Output goes to a private temp dir.
root=$(cd "$(dirname "$0")/.." && pwd)
out=$(mktemp -d)
files=$(for a in "$@"; do if [ -d "$a" ]; then find "$a" -name '*.java'; else echo "$a"; fi; done)
javac -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -d "$out" \
  -cp "$(cat "$root/target/cp.txt")" $files $(find "$root/target/generated-sources/r" -name '*.java') 2>&1 | grep -v '^Note:'
rm -rf "$out"
